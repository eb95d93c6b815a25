/*
 * Sends every download the WebView starts to the download manager, together with the tab, the page
 * URL the tab currently shows and the WebView's reported metadata.
 */
package unnamed;

import android.webkit.DownloadListener;

final class DownloadStartListener implements DownloadListener {
    final WebViewTab tab;

    DownloadStartListener(WebViewTab tab) {
        this.tab = tab;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        DownloadManager.getInstance().enqueueDownload(this.tab, url, this.tab.webView.getUrl(), userAgent, contentLength, mimetype, contentDisposition);
    }
}
