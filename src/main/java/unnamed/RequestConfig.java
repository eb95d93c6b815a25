package unnamed;

import java.net.CookieManager;

/**
 * What one news server request needs: its URL, the accepted content type, the cookie store, the
 * HTTP method (an HttpMethod value) and the callback that gets the response. DiscoveryRequest
 * sends it.
 */
public final class RequestConfig {
    public final String url;
    public final String acceptType;
    public final CookieManager cookieManager;
    public final int mode;
    public final ResponseCallback callback;

    public RequestConfig(String url, String acceptType, CookieManager cookieManager, int mode, ResponseCallback callback) {
        this.url = url;
        this.acceptType = acceptType;
        this.cookieManager = cookieManager;
        this.mode = mode;
        this.callback = callback;
    }
}
