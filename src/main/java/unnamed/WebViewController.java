/*
 * Hosts WebView tabs in the activity's main grid and manages the cookie and storage state they
 * share. attach runs a password migration, subscribes WebViewEventHandler, applies the cookie
 * setting and restores the saved default cookies. setPrivacyMode swaps the live cookie jar between
 * the normal and private sets kept in preferences. resolveEngine decides which URLs go to the OBML
 * engine, and createTab adds each new tab's WebView full-size to the container.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;
import android.widget.FrameLayout;

import java.util.List;

public final class WebViewController implements BrowserWindow {
    /**
     * Cleared by onStart and set by onStop.
     */
    boolean acceptCookies = true;
    FrameLayout container;
    private final TopToolbarController privateState = new TopToolbarController();

    public WebViewController() {
    }

    @Override
    public final void attach(Activity activity) {
        // createTab, requestFocus and setVisibility use the container without a null check, so
        // attach must run first.
        this.container = (FrameLayout) activity.findViewById(R.id.main_grid);
        Migration migration = AppServices.getMigration(FeatureFlag.WEBVIEW_PASSWORDS);
        // The migration version is saved only when the migration reports DONE.
        if (migration != null && migration.migrate(activity, null) == FeatureResult.DONE) {
            AndroidUtils.saveMigrationVersion(FeatureFlag.WEBVIEW_PASSWORDS);
        }
        EventBus.registerScoped(new WebViewEventHandler(this), BusChannel.Main);
        CookieManager.getInstance().setAcceptCookie(AppSettings.getSettings().getAcceptCookies() != CookieAcceptMode.ACCEPT_NONE);
        int sdkInt = Build.VERSION.SDK_INT;
        SharedPreferences turboPrefs = AppServices.getPreferences(PrefKey.TURBO);
        // A private-mode flag left in preferences means the last session was private, so its web
        // storage and cache are wiped here.
        boolean isPrivate = turboPrefs.getBoolean("in_private_mode", false);
        if (isPrivate) {
            WebStorage.getInstance().deleteAllData();
            WebViewHelper.clearWebViewCache();
        }
        // attach puts the preferences back in normal mode: the default cookie set is restored and
        // its key removed, then clearPrivateData deletes the saved private set and the
        // private-mode flag.
        restoreCookies("cm.default_cs.2");
        clearPrivateData();
        IoUtils.removePreference(turboPrefs, "cm.default_cs");
        // The Handler uses the looper of the thread that calls attach.
        new Handler().postDelayed(new SyncPostTask(this), 2000);
    }

    @Override
    public final boolean requestFocus() {
        return this.container.requestFocus();
    }

    /**
     * Also called by WebViewEventHandler when private data is cleared. It logs the event, then
     * forgets the saved private cookies and the private-mode flag.
     */
    static void clearPrivateData() {
        TurboController.getInstance().logEvent("CPRIVDATA");
        SharedPreferences turboPrefs = AppServices.getPreferences(PrefKey.TURBO);
        IoUtils.removePreference(turboPrefs, "cm.private_cs");
        IoUtils.removePreference(turboPrefs, "in_private_mode");
    }

    @Override
    public final PageEngine getEngine() {
        return PageEngine.Webview;
    }

    @Override
    public final void setPrivacyMode(PrivacyMode privacyMode) {
        // Live cookies are saved under the key of the mode being left: entering private mode saves
        // to the default set, and leaving saves to the private set. The jar is then cleared and
        // the target mode's set is loaded.
        boolean privateMode = privacyMode == PrivacyMode.Private;
        if (CookieHelper.hasCookies()) {
            List<String> cookies = CookieEntry.toStrings(CookieHelper.getAllCookies());
            String key = privateMode ? "cm.default_cs.2" : "cm.private_cs";
            AppServices.getPreferences(PrefKey.TURBO).edit().putString(key, IoUtils.encodeList(cookies)).apply();
            CookieHelper.clearCookies();
        }
        AppServices.getPreferences(PrefKey.TURBO).edit().putBoolean("in_private_mode", privateMode).apply();
        restoreCookies(privateMode ? "cm.private_cs" : "cm.default_cs.2");
        TurboController turboController = TurboController.getInstance();
        // Logs "PRIV 1" on entering private mode and "PRIV 0" on leaving it.
        StringBuilder message = new StringBuilder("PRIV ").append(!privateMode ? 0 : 1);
        turboController.logEvent(message.toString());
        // Web storage is wiped on every switch, the HTTP cache only when leaving private mode.
        WebStorage.getInstance().deleteAllData();
        if (!privateMode) {
            WebViewHelper.clearWebViewCache();
        }
    }

    private static void restoreCookies(String source) {
        // Loads the encoded list stored under source into the cookie store, then deletes the key,
        // so each saved set is restored once; a missing key leads only to the removal and the
        // sync.
        List<String> cookies = IoUtils.loadStringList(AppServices.getPreferences(PrefKey.TURBO), source);
        if (cookies != null) {
            CookieHelper.setCookies(CookieEntry.fromStrings(cookies));
        }
        IoUtils.removePreference(AppServices.getPreferences(PrefKey.TURBO), source);
        syncCookies();
    }

    static void syncCookies() {
        // The CookieSyncManager sync is skipped on a Chromium engine and when the jar is empty.
        if (CookieHelper.hasCookies() && !WebViewHelper.isChromeEngine()) {
            CookieSyncManager.getInstance().sync();
        }
    }

    @Override
    public final PageEngine resolveEngine(String url, String mimeType, boolean replaceCurrentPage) {
        // Returns OBML for URLs with the two schemes checked here, and for URLs the Turbo
        // controller can handle unless the current page is being replaced; returns null for every
        // other URL.
        return (url.startsWith("opera:") || url.startsWith("ftp:") || (!replaceCurrentPage && TurboController.getInstance().canHandle(url, mimeType))) ? PageEngine.OBML : null;
    }

    @Override
    public final BrowserUi createTab(PrivacyMode privacyMode) {
        WebViewTab result = new WebViewTab(this.container.getContext(), privacyMode);
        result.header = this;
        this.container.addView(result.webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return result;
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onStop() {
        // Flushes cookies and runs a CookieSyncManager start and stop cycle when the activity
        // stops.
        CookieHelper.flush();
        CookieSyncManager.getInstance().startSync();
        CookieSyncManager.getInstance().stopSync();
        this.acceptCookies = true;
    }

    @Override
    public final void onStart() {
        this.acceptCookies = false;
    }

    @Override
    public final void setVisibility(int mode) {
        this.container.setVisibility(mode);
    }

    @Override
    public final PrivateStateHolder getPrivateState() {
        return this.privateState;
    }
}
