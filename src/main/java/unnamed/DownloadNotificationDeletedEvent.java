package unnamed;

/**
 * Posted when the user swiped away the notification of a download.
 */
public final class DownloadNotificationDeletedEvent extends DownloadRequestBase {
    public DownloadNotificationDeletedEvent(DownloadBase download) {
        super(download);
    }
}
