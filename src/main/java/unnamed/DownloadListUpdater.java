package unnamed;

/**
 * Keeps the download list current: a download that changed redraws its row, and one that joined
 * or left the queue lists rebuilds the list.
 */
public final class DownloadListUpdater {
    private final DownloadsAdapter adapter;

    DownloadListUpdater(DownloadsAdapter adapter) {
        this.adapter = adapter;
    }

    @Subscribe
    public final void onDownloadChanged(DownloadEvent event) {
        if (AppServices.getDownloadManager().downloads.contains(event.download)) {
            adapter.refresh(event.download);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public final void onStatusChanged(DownloadProgressEvent event) {
        adapter.refresh(event.download);
    }

    @Subscribe
    public final void onQueueChanged(DownloadStateEvent event) {
        adapter.notifyDataSetChanged();
    }
}
