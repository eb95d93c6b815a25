package unnamed;

/**
 * A download has started; its notification, if the tracker shows one, is taken away.
 */
public class DownloadStartedEvent extends DownloadRequestBase {
    public DownloadStartedEvent(DownloadBase download) {
        super(download);
    }
}
