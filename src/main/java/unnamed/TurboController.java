package unnamed;

import android.content.Context;

import com.opera.android.turbo.TurboProxy;

/**
 * Runs the data-saving proxy client for the app and its WebView pages. The proxy starts with the
 * app; WebView traffic goes through it while the data savings mode is Turbo, the visible WebView
 * tab asks for it and the proxy compresses on the current network.
 */
public final class TurboController {
    static TurboController instance;

    private final Context context;
    private final TurboProxy proxy;
    /** Set by the visible WebView tab (WebViewTab.setTurboEnabled); applySettings follows it. */
    boolean enabled;

    TurboController(Context context) {
        this.context = context.getApplicationContext();
        this.proxy = new TurboProxy(this.context);
        ProxyManager.start(this.context);
        EventBus.register(this);
        this.proxy.start();
    }

    public static TurboController getInstance() {
        return instance;
    }

    /** The proxy client, or null before the app started it. */
    public static TurboProxy getProxy() {
        return instance != null ? instance.proxy : null;
    }

    /** The data savings mode is Turbo. */
    public static boolean isEnabled() {
        return instance != null && AppSettings.getSettings().getCompressionMode() == CompressionMode.TURBO;
    }

    /** WebView pages are loaded through the compressing proxy right now. */
    public static boolean isActive() {
        return isEnabled() && instance.enabled && instance.proxy.isActive() && instance.proxy.getStatus() > 0;
    }

    /** The local proxy runs, so the app's own requests can go through it. */
    public static boolean isProxyEnabled() {
        return getLocalProxyPort() > 0;
    }

    /** The port of the local proxy on the loopback interface, or 0 or less while none runs. */
    public static int getLocalProxyPort() {
        return instance != null ? instance.proxy.getStatus() : 0;
    }

    /** The URL the media player should fetch instead, or null to keep the given one. */
    public static String rewriteVideoUrl(String url) {
        if (url == null || !isActive() || !AppSettings.getSettings().getBoolean2("video_compression")) {
            return null;
        }
        return TurboProxy.rewriteVideoUrl(instance.proxy, url);
    }

    /** The URL whose cookies belong to a rewritten video URL, or null when it was not rewritten. */
    public static String rewriteCookieUrl(String url) {
        if (url == null || !isActive()) {
            return null;
        }
        return TurboProxy.rewriteCookieUrl(instance.proxy, url);
    }

    /** Whether the page engine should take the URL instead of the WebView going through Turbo. */
    public final boolean canHandle(String url, String mimeType) {
        return isActive() && TurboProxy.canHandle(this.proxy, url, mimeType);
    }

    public final void logEvent(String event) {
        this.proxy.sendLog(event);
    }

    /** Sends a statistics report through the proxy; false when it could not be delivered. */
    public final boolean send(String report) {
        return this.proxy.getStatus() > 0 && TurboProxy.sendStats(this.proxy, report);
    }

    /**
     * Points the WebView at the local proxy while Turbo is active, and back at the system proxy
     * otherwise.
     */
    final void applySettings() {
        HostPort localProxy = isActive() ? new HostPort("localhost", this.proxy.getStatus()) : null;
        ProxyManager.setProxy(this.context, localProxy);
    }

    @Subscribe
    public final void onSettingChanged(SettingEvent event) {
        if ("compression_mode".equals(event.key)) {
            applySettings();
        }
    }

    /**
     * The proxy's first status (its port, or its stop) settles how the app's own requests go:
     * flag 2 lets TurboNetworkStack send them, through the proxy or directly.
     */
    @Subscribe
    public final void onProxyStatus(ProxyStatusEvent event) {
        FlaggedTaskQueue.setFlags(2);
        applySettings();
    }
}
