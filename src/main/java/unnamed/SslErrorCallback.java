/*
 * Relays the user's answer to an SSL error prompt to the WebView's handler: proceed continues the
 * load and cancel stops it.
 */
package unnamed;

import android.webkit.SslErrorHandler;

final class SslErrorCallback implements SslPromptListener {
    final BrowserWebViewClient owner;
    final SslErrorHandler handler;

    SslErrorCallback(BrowserWebViewClient webViewClient, SslErrorHandler error) {
        this.owner = webViewClient;
        this.handler = error;
    }

    @Override
    public final void proceed() {
        this.handler.proceed();
    }

    @Override
    public final void cancel() {
        this.handler.cancel();
    }
}
