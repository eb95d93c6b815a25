package unnamed;

import android.webkit.HttpAuthHandler;

final class WebViewHttpAuthCallback implements HttpAuthCallback {
    final BrowserWebViewClient owner;
    final String hostAndPort;
    final HttpAuthHandler handler;

    WebViewHttpAuthCallback(BrowserWebViewClient webViewClient, String host, HttpAuthHandler authhandler) {
        this.owner = webViewClient;
        this.hostAndPort = host;
        this.handler = authhandler;
    }

    @Override
    public final void onCredentials(String userName, String password) {
        String hostAndPort = this.hostAndPort;
        // Any port is dropped before the credentials are kept for downloads from the host, so
        // "host:8080" is stored under "host". The handler then proceeds with the same credentials.
        int colon = this.hostAndPort.indexOf(":");
        FileUtils.saveCredentials(colon != -1 ? this.hostAndPort.substring(0, colon) : hostAndPort, userName + ":" + password);
        this.handler.proceed(userName, password);
    }

    @Override
    public final void onCancel() {
        this.handler.cancel();
    }
}
