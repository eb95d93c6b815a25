/*
 * Event-bus subscriber that copies the download's file name and folder back into DownloadFragment
 * on each matching DownloadEvent, until confirm clears enabled.
 */
package unnamed;

final class DownloadUpdateSubscriber {
    final DownloadFragment fragment;
    boolean enabled;

    private DownloadUpdateSubscriber(DownloadFragment fragment) {
        this.fragment = fragment;
        enabled = true;
    }

    DownloadUpdateSubscriber(DownloadFragment fragment, byte b) {
        this(fragment);
    }

    @Subscribe
    public final void onDownloadUpdated(DownloadEvent downloadEvent) {
        if (enabled && downloadEvent.download.equals(fragment.download)) {
            fragment.restoreFromDownload();
        }
    }
}
