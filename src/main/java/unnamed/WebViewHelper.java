/*
 * Process-wide WebView setup. initialize creates the app-cache and database directories and
 * detects a Chromium engine from the user agent, and configureSettings points each WebView at
 * those directories. A single lazily created WebView serves global operations such as clearing the
 * cache and pausing timers, and initializeOnce is the step ProxyManager waits for before applying
 * a proxy. Start-page URLs carry a page name in an HTML comment, which extractPageName reads back.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WebViewHelper {
    private static boolean chromeEngine;
    private static final Pattern pagePattern = Pattern.compile("--OperaPage=(.*?)--");
    private static String cacheDirPath;
    private static String dbDirPath;
    private static boolean initialized;
    /**
     * Tracks the pause state so that each pause and resume is passed on only when the state
     * actually changes; WebView timers are global to the process.
     */
    private static boolean timersPaused;
    /**
     * Shared WebView created on the first getWebView call; pauseTimers and resumeTimers do nothing
     * until it exists.
     */
    private static WebView webView;

    public static void initialize(Context context) {
        cacheDirPath = context.getCacheDir().getAbsolutePath() + "/webviewAppCache";
        ensureDirectory(cacheDirPath);
        dbDirPath = context.getCacheDir().getAbsolutePath() + "/webviewDatabases";
        ensureDirectory(dbDirPath);
        // Chromium detection starts at API 19; below that the flag stays false whatever the user
        // agent says.
        chromeEngine = Build.VERSION.SDK_INT >= 19 ? IoUtils.getUserAgent().contains(" Chrome/") : false;
        CookieSyncManager.createInstance(AppServices.getAppContext());
        CookieManager.getInstance();
    }

    private static void ensureDirectory(String path) {
        File f = new File(path);
        // A plain file with the same name is deleted so the directory can be created; an existing
        // directory is left alone.
        if (!f.exists() || !f.isDirectory()) {
            f.delete();
            f.mkdirs();
        }
    }

    public static boolean isChromeEngine() {
        return chromeEngine;
    }

    public static void configureSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setDatabasePath(dbDirPath);
        settings.setAppCachePath(cacheDirPath);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        // 52428800 bytes is 50 × 1024 × 1024, that is 50 MiB.
        settings.setAppCacheMaxSize(52428800);
    }

    public static void setGeolocationDatabase(WebView geolocationWebView) {
        geolocationWebView.getSettings().setGeolocationDatabasePath(dbDirPath);
    }

    static boolean isInitialized() {
        return initialized;
    }

    static void initializeOnce() {
        MainThread.init();
        if (!initialized) {
            // Set before reapplyProxy runs, because applyProxy returns early while isInitialized
            // is false.
            initialized = true;
            WebView prewarmWebView = getWebView();
            prewarmWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            ProxyManager.reapplyProxy(AppServices.getAppContext());
        }
    }

    public static void pauseWebView(WebView view) {
        if (Build.VERSION.SDK_INT >= 11) {
            view.onPause();
        } else {
            // Below API 11 these methods are not public, so they are called by reflection.
            IoUtils.invokeMethod(view, "onPause", null, new Object[0]);
        }
    }

    public static void resumeWebView(WebView view) {
        if (Build.VERSION.SDK_INT >= 11) {
            view.onResume();
        } else {
            IoUtils.invokeMethod(view, "onResume", null, new Object[0]);
        }
    }

    public static void pauseTimers() {
        if (!timersPaused && webView != null) {
            timersPaused = true;
            webView.pauseTimers();
        }
    }

    public static void resumeTimers() {
        if (timersPaused && webView != null) {
            timersPaused = false;
            webView.resumeTimers();
        }
    }

    public static void clearWebViewCache() {
        getWebView().clearCache(true);
    }

    private static WebView getWebView() {
        MainThread.init();
        if (webView == null) {
            webView = new WebView(AppServices.getAppContext());
        }
        return webView;
    }

    public static String buildStartPage(String pageName) {
        // For name X, the URL ends in an HTML comment holding X, which pagePattern matches so that
        // extractPageName returns X.
        return "data:text/html,<title>Start Page</title><!--OperaPage=" + pageName + "-->";
    }

    public static String extractPageName(String url) {
        if (url == null) {
            return null;
        }
        Matcher matcher = pagePattern.matcher(url);
        // Null for a null URL or one without the marker; the lazy group ends at the first
        // following "--".
        return matcher.find() ? matcher.group(1) : null;
    }
}
