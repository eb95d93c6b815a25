package unnamed;

/**
 * The transferred size of a running download changed; the tracker updates its progress
 * notification, at most about once a second.
 */
public class DownloadStatusEvent extends DownloadRequestBase {
    public DownloadStatusEvent(DownloadBase download) {
        super(download);
    }
}
