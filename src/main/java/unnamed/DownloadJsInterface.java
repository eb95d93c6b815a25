/*
 * Gives page JavaScript download and fullscreen-play entry points; each call only posts a runnable
 * to the tab's WebView, so the work runs on that view's UI thread instead of the JavaScript bridge
 * thread.
 */
package unnamed;

import android.webkit.JavascriptInterface;

import com.opera.android.browser.webview.SecureJsInterface;

final class DownloadJsInterface extends SecureJsInterface {
    final WebViewTab tab;

    DownloadJsInterface(WebViewTab tab) {
        this.tab = tab;
    }

    @JavascriptInterface
    public final void download(String[] urls) {
        this.tab.webView.post(new DownloadRunnable(this, urls));
    }

    @JavascriptInterface
    public final void playFullscreen(String[] urls, int count) {
        this.tab.webView.post(new PlayFullscreenRunnable(this, urls, count));
    }
}
