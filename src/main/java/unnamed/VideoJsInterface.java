/*
 * JavaScript bridge registered as VideoFiddlerAPI. The injected script calls urls() with its URL
 * list, and the call is posted to the WebView as a JsUrlsTask rather than touching resolver state
 * directly from the bridge call.
 */
package unnamed;

import android.webkit.JavascriptInterface;

import com.opera.android.browser.webview.SecureJsInterface;

final class VideoJsInterface
        extends SecureJsInterface {

    final VideoStreamResolver resolver;

    VideoJsInterface(VideoStreamResolver videoStreamResolver) {
        this.resolver = videoStreamResolver;
    }

    @JavascriptInterface
    public final void urls(String uRLs) {
        this.resolver.webView.post(new JsUrlsTask(this, uRLs));
    }
}
