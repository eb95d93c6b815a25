/*
 * Dispatched by DownloadFragment.confirm once a download is accepted; DownloadEventSubscriber
 * matches its download to mark the controller's download as added.
 */
package unnamed;

public final class DownloadAddedEvent {
    public final DownloadBase download;

    DownloadAddedEvent(DownloadBase downloadBase, byte b) {
        this(downloadBase);
    }

    private DownloadAddedEvent(DownloadBase downloadBase) {
        download = downloadBase;
    }
}
