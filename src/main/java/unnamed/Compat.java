package unnamed;

import android.annotation.TargetApi;
import android.net.http.SslError;
import android.webkit.CookieManager;

/**
 * WebView calls that exist only from a given API level on.
 */
final class Compat {
    private Compat() {
    }

    /** Sets the cookie without waiting for the store (API 21). */
    @TargetApi(21)
    static void setCookieAsync(CookieEntry cookie) {
        CookieManager.getInstance().setCookie(CookieHelper.getCookieKey(cookie), cookie.toString(), null);
    }

    /** The URL the certificate error is about (API 14). */
    @TargetApi(14)
    static String getSslErrorUrl(SslError error) {
        return error.getUrl();
    }
}
