package com.opera.android.turbo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.Looper;

import com.opera.android.utilities.SystemUtil;

import java.net.URI;
import java.util.Locale;

import unnamed.AndroidUtils;
import unnamed.AppSettings;
import unnamed.AppServices;
import unnamed.ClassRetention;
import unnamed.CompressionStats;
import unnamed.CompressionStatsTask;
import unnamed.CookieAcceptMode;
import unnamed.EventBus;
import unnamed.FeatureFlags;
import unnamed.HostPort;
import unnamed.IoUtils;
import unnamed.PrefKey;
import unnamed.ProxyDataTask;
import unnamed.ProxyHelper;
import unnamed.ProxyHostPortTask;
import unnamed.ProxyNotifyTask;
import unnamed.ProxyResetTask;
import unnamed.ProxyStatusPostTask;
import unnamed.SettingsManager;
import unnamed.TaskExecutor;
import unnamed.TurboFetchTask;
import unnamed.TurboImageMode;
import unnamed.TurboInitTask;
import unnamed.TurboSettingsListener;
import unnamed.VideoRedirectTask;

/**
 * Client of the data-saving proxy. The native proxy engine runs a local HTTP proxy on the loopback
 * interface and forwards the traffic sent to it to the data-saving server; this class starts it,
 * hands it the app's settings as text commands and takes its callbacks. The engine works on the
 * poll thread (TurboPollThread); work for it is queued with runOnProxyThread.
 */
public final class TurboProxy {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Opened by TurboFetchTask once the stored secondary data is known. */
    private final ConditionVariable dataLock = new ConditionVariable();
    /** Whether the current network allows the proxy to compress (see isTurboEnabled). */
    private boolean enabled;
    private boolean active;
    /** The local proxy port once the engine runs, 0 before that and -1 after it stopped. */
    private volatile int state;
    private String option;
    /** The platform state last handed to the proxy with ProxyToggleTask. */
    public boolean lastPlatformState;

    public TurboProxy(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Follows the settings from now on, then reads the stored data and starts the engine in the
     * background, pointed at the configured server.
     */
    public final void start() {
        this.enabled = isTurboEnabled(FeatureFlags.readFeatureFlags());
        this.active = this.enabled;
        EventBus.register(new TurboSettingsListener(this, (byte) 0));
        TaskExecutor.execute(new TurboFetchTask(this, (byte) 0));
        TaskExecutor.execute(new TurboInitTask(this, getServer(), new String[0], new String[0]));
    }

    /** Runs the task on the main thread. */
    public final void execute(Runnable task) {
        this.mainHandler.post(task);
    }

    /** The local proxy port, or 0 or less while no local proxy runs. */
    public final int getStatus() {
        return this.state;
    }

    public final boolean isActive() {
        return this.active;
    }

    /** Adds a line to the proxy's log, which it sends to the server with its reports. */
    public final void sendLog(String line) {
        sendCommand(this, "LOG " + line);
    }

    /**
     * Whether the request goes straight to the network instead of through the proxy: anything
     * but http and https, and https when HTTPS compression is off.
     */
    public final boolean isBypassed(String url, String mimeType) {
        URI uri;
        try {
            uri = new URI(url);
        } catch (Exception e) {
            return true;
        }
        if (!isProxied(uri)) {
            return true;
        }
        return "https".equalsIgnoreCase(uri.getScheme()) && !AppSettings.getSettings().getBoolean2("https_compression");
    }

    /** Only http and https URIs can go through the proxy. */
    public static boolean isProxied(URI uri) {
        String scheme = uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * The URL as it is logged: scheme, host and path without query or fragment, e.g.
     * "http://a.example/b?c=d" gives "http://a.example/b". Null for URLs that are not proxied.
     */
    public static String normalizeUrl(String url) {
        try {
            URI uri = new URI(url);
            if (!isProxied(uri) || uri.getHost() == null) {
                return null;
            }
            String path = uri.getRawPath();
            return uri.getScheme().toLowerCase(Locale.US) + "://" + uri.getHost() + (path != null ? path : "");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The proxy compresses on mobile networks, and on Wi-Fi too when the turbo_on_wifi setting is
     * on. An unreadable network state counts as not connected.
     */
    public static boolean isTurboEnabled(FeatureFlags flags) {
        if (!flags.valid || !flags.connected) {
            return false;
        }
        return flags.connectedMobile || AppSettings.getSettings().getBoolean2("turbo_on_wifi");
    }

    /**
     * The data-saving server from the turbo_server setting ("host:port"), or null when none is
     * set.
     */
    static HostPort getServer() {
        String server = AppSettings.getSettings().getString("turbo_server");
        int colon = server.lastIndexOf(':');
        if (colon <= 0) {
            return null;
        }
        try {
            return new HostPort(server.substring(0, colon), Integer.parseInt(server.substring(colon + 1)));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static String getClientName(TurboProxy proxy) {
        return proxy.context.getPackageName();
    }

    public static String getClientVersion(TurboProxy proxy) {
        return SystemUtil.getOwnPackageInfo(proxy.context).versionName;
    }

    /** A random id, made once and kept with the proxy's totals. */
    public static String getClientId(TurboProxy proxy) {
        return CompressionStats.getInstance().getOrCreateId("client_id");
    }

    public static String getLanguage(TurboProxy proxy) {
        return Locale.getDefault().getLanguage();
    }

    public static String getCountry(TurboProxy proxy) {
        return Locale.getDefault().getCountry();
    }

    public static ConditionVariable getDataLock(TurboProxy proxy) {
        return proxy.dataLock;
    }

    public static boolean isEnabled(TurboProxy proxy) {
        return proxy.enabled;
    }

    public static void setEnabled(TurboProxy proxy, boolean enabled) {
        proxy.enabled = enabled;
    }

    /** Turns compression on or off without stopping the local proxy. */
    public static void setActive(TurboProxy proxy, boolean active) {
        proxy.active = active;
        sendCommand(proxy, active ? "ACTIVE 1" : "ACTIVE 0");
    }

    /** Records the local proxy port (or the stop, -1) and announces it with a ProxyStatusEvent. */
    public static void setState(TurboProxy proxy, int state) {
        proxy.state = state;
        proxy.execute(new ProxyStatusPostTask(proxy));
    }

    public static void refreshStatus(TurboProxy proxy) {
        proxy.execute(new ProxyStatusPostTask(proxy));
    }

    public static void refreshConnection(TurboProxy proxy) {
        sendCommand(proxy, "RECONNECT");
    }

    /** Points the proxy at the server from the settings again, or at none. */
    public static void reloadConfig(TurboProxy proxy) {
        HostPort server = getServer();
        if (server != null) {
            runOnProxyThread(proxy, new ProxyHostPortTask(proxy, server.host, server.port));
        } else {
            runOnProxyThread(proxy, new ProxyResetTask(proxy));
        }
    }

    public static void setOption(TurboProxy proxy, String option) {
        proxy.option = option;
    }

    public static void applyOption(TurboProxy proxy) {
        if (proxy.option != null) {
            sendCommand(proxy, "HOST " + proxy.option);
        }
    }

    /** Hands over whether the page engine runs (PlatformBridge.isEnabled). */
    public static void setOption(TurboProxy proxy, boolean platformEnabled) {
        sendCommand(proxy, platformEnabled ? "PLATFORM 1" : "PLATFORM 0");
    }

    public static void updateImageMode(TurboProxy proxy) {
        TurboImageMode mode = TurboImageMode.values()[AppSettings.getSettings().getInt("image_mode_turbo")];
        sendCommand(proxy, "IMAGE_QUALITY " + mode.value);
    }

    public static void updateCookiePolicy(TurboProxy proxy) {
        boolean accept = AppSettings.getSettings().getAcceptCookies() != CookieAcceptMode.ACCEPT_NONE;
        sendCommand(proxy, accept ? "COOKIES 1" : "COOKIES 0");
    }

    public static void updateCompressionOptions(TurboProxy proxy) {
        SettingsManager settings = AppSettings.getSettings();
        sendCommand(proxy, settings.getBoolean2("video_compression") ? "VIDEO_COMPRESSION 1" : "VIDEO_COMPRESSION 0");
        sendCommand(proxy, settings.getBoolean2("turbo_ad_blocking") ? "AD_BLOCKING 1" : "AD_BLOCKING 0");
    }

    public static void updateHttpsCompression(TurboProxy proxy) {
        sendCommand(proxy, AppSettings.getSettings().getBoolean2("https_compression") ? "HTTPS 1" : "HTTPS 0");
    }

    /** The system's own HTTP proxy, which the local proxy must go through; none clears it. */
    public static void updateProxyOptions(TurboProxy proxy) {
        HostPort upstream = ProxyHelper.getDefaultProxy(proxy.context);
        sendCommand(proxy, upstream != null ? "UPSTREAM_PROXY " + upstream : "UPSTREAM_PROXY");
    }

    /** The screen the pages are shown on, which the server scales images for. */
    public static void updateClientOptions(TurboProxy proxy) {
        sendCommand(proxy, "SCREEN " + AndroidUtils.getDisplayWidth() + " " + AndroidUtils.getDisplayHeight() + " "
                + AndroidUtils.getDensity());
    }

    // Called from native code on the poll thread.

    /** The proxy reports its traffic since the last report. */
    @ClassRetention
    private void onStats(long compressedBytes, long uncompressedBytes, int videosOptimized, int adsBlocked) {
        execute(new CompressionStatsTask(compressedBytes, uncompressedBytes, videosOptimized, adsBlocked));
    }

    /** The proxy asks for the stream behind a video page; the answer goes back as VIDEO_REDIRECT. */
    @ClassRetention
    private void onVideoRedirect(String url, String referrer) {
        execute(new VideoRedirectTask(url, referrer, this));
    }

    /** A notice from the server; show tells whether it is meant for the user. */
    @ClassRetention
    private void onNotification(String message, boolean show) {
        execute(new ProxyNotifyTask(message, show, (byte) 0));
    }

    /**
     * New session data from the server: it is kept for the next start and handed back to the
     * engine on its thread.
     */
    @ClassRetention
    private void onData(byte[] primary, byte[] secondary) {
        SharedPreferences.Editor editor = AppServices.getPreferences(PrefKey.TURBO).edit();
        IoUtils.putBytes(editor, "primary_data", primary);
        IoUtils.putBytes(editor, "secondary_data", secondary);
        editor.apply();
        execute(new ProxyDataTask(this, primary, secondary));
    }

    // The native proxy engine.

    /**
     * Sets the engine up and opens the local proxy. Returns the local port, or 0 or less when it
     * could not start.
     */
    public static native int initialize(TurboProxy proxy, String clientName, String clientVersion, String clientId,
            String language, String deviceModel, boolean enabled, String country, String mcc, String mnc,
            String operator, String serverHost, int serverPort, String[] allowList, String[] denyList);

    public static native void sendInitialData(TurboProxy proxy, byte[] primary, byte[] secondary);

    /** Waits for work; a negative result means the engine stopped. */
    public static native int poll(TurboProxy proxy);

    /** Runs the queued work, including the tasks of runOnProxyThread. */
    public static native void processEvents(TurboProxy proxy);

    public static native void runOnProxyThread(TurboProxy proxy, Runnable task);

    /** Queues a text command, e.g. "CLEAR_COOKIES" or "IMAGE_QUALITY 4". */
    public static native void sendCommand(TurboProxy proxy, String command);

    public static native void setServer(TurboProxy proxy, String host, int port);

    public static native void processMessage(TurboProxy proxy, String message);

    /** Starts a check of the host; onCheckResult follows. False when it cannot start. */
    public static native boolean startCheck(TurboProxy proxy, String host);

    public static native void applyData(TurboProxy proxy, byte[] primary, byte[] secondary);

    /** Sends a statistics report to the server; blocks until it was accepted or failed. */
    public static native boolean sendStats(TurboProxy proxy, String report);

    /** Whether the page is better loaded by the page engine than through the proxy. */
    public static native boolean canHandle(TurboProxy proxy, String url, String mimeType);

    /** The URL the media player should fetch a video from, or null to keep it. */
    public static native String rewriteVideoUrl(TurboProxy proxy, String url);

    /** The URL whose cookies apply to a rewritten video URL, or null when it was not rewritten. */
    public static native String rewriteCookieUrl(TurboProxy proxy, String url);
}
