/*
 * Runs on the UI thread when page script asks for fullscreen playback. It hooks the page's media,
 * takes the first URL whose path has a supported type, builds a download for it with size 0 and
 * empty type and disposition, enqueues it and announces it with an IndexedItem event. If no URL
 * qualifies, the hook is removed.
 */
package unnamed;

import android.net.Uri;

final class PlayFullscreenRunnable implements Runnable {
    final DownloadJsInterface jsInterface;
    final String[] urls;
    final int durationSeconds;

    PlayFullscreenRunnable(DownloadJsInterface jsInterface, String[] urls, int durationSeconds) {
        this.jsInterface = jsInterface;
        this.urls = urls;
        this.durationSeconds = durationSeconds;
    }

    @Override
    public final void run() {
        WebViewTab.injectMediaHook(this.jsInterface.tab);
        String[] downloadUrls = this.urls;
        int len = downloadUrls.length;

        for (int i = 0; i < len; ++i) {
            String downloadUrl = downloadUrls[i];
            String path = Uri.parse(downloadUrl).getPath();
            if (MimeTypeClassifier.getInstance().isSupported(path)) {
                DownloadManager.getInstance();
                // The same download object is enqueued and placed in the event, so listeners get
                // the queued instance.
                WebDownload download = DownloadManager.createDownload(downloadUrl, this.jsInterface.tab.webView.getUrl(), IoUtils.getUserAgent(), 0L, "", "");
                DownloadManager.getInstance().enqueueDownload(this.jsInterface.tab, download, false);
                // The duration arrives in seconds and is sent in milliseconds: 90 becomes 90000.
                EventBus.dispatchEvent(new IndexedItem(download, this.durationSeconds * 1000));
                return;
            }
        }

        // With no supported URL, the page plays the video itself.
        WebViewTab.injectMediaUnhook(this.jsInterface.tab);
    }
}
