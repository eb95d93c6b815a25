/*
 * Bus subscriber registered by WebViewController.attach. It reacts to app-wide events by clearing
 * private data, wiping cookies together with both saved sets, the cache and storage, re-reading
 * the cookie setting, clearing saved passwords, and clearing the container background when a
 * WebView tab's loading flag is off.
 */
package unnamed;

import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.webkit.WebViewDatabase;

final class WebViewEventHandler {
    final WebViewController controller;

    WebViewEventHandler(WebViewController controller) {
        this.controller = controller;
    }

    @Subscribe
    public final void onPrivateDataCleared(PrivateDataClearedEvent privateDataClearedEvent) {
        WebViewController.clearPrivateData();
    }

    @Subscribe
    public final void onClearAllData(ClearCookiesEvent event) {
        CookieHelper.clearCookies();
        // Both saved cookie sets are removed, so neither mode restores cookies later.
        AppServices.getPreferences(PrefKey.TURBO).edit().remove("cm.private_cs").remove("cm.default_cs.2").apply();
        WebViewHelper.clearWebViewCache();
        WebStorage.getInstance().deleteAllData();
    }

    @Subscribe
    public final void onCookiePreferenceChanged(SettingEvent event) {
        // Only the accept_cookies key matters; cookies are accepted unless the mode is
        // ACCEPT_NONE.
        if ("accept_cookies".equals(event.key)) {
            CookieManager.getInstance().setAcceptCookie(AppSettings.getSettings().getAcceptCookies() != CookieAcceptMode.ACCEPT_NONE);
        }
    }

    @Subscribe
    public final void onClearPasswords(ClearCacheEvent clearCacheEvent) {
        WebViewDatabase.getInstance(this.controller.container.getContext()).clearUsernamePassword();
    }

    @Subscribe
    public final void onTabChanged(ResourceTriple triple) {
        if (triple.second == PageType.Webview) {
            WebViewController webViewController = this.controller;
            WebViewTab webViewTab = (WebViewTab) triple.third.getController();
            if (!webViewTab.loadingState) {
                // Color 0 is fully transparent, so whatever lies behind the container shows
                // through.
                webViewController.container.setBackgroundColor(0);
            }
        }
    }
}
