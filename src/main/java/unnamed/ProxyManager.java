/*
 * Keeps the WebView engine's proxy in step with an explicitly requested proxy, or with the system
 * default when none is requested. start registers for proxy-change broadcasts and network events
 * and launches a background fetch of the system proxy. Each fetch that is still current posts
 * message 1 to the main-looper handler, whose callback calls applyProxy with force. applyProxy
 * chooses a reflection-based route into the engine by API level, records the applied proxy on
 * success, and schedules another message 20 ms later when the route reports failure. These paths
 * share the static fields.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;

import java.util.Collection;
import java.util.Map;
import java.util.Properties;

public final class ProxyManager {
    private static Context appContext;
    /**
     * The fetch whose result is still wanted; ProxyFetchTask compares itself with it to drop
     * results from fetches that have been replaced.
     */
    static ProxyFetchTask fetchTask;
    /**
     * Last proxy read from the system, possibly null; it is used whenever no proxy is requested.
     */
    static HostPort systemProxy;
    /**
     * Proxy the caller asked for, or null to follow the system proxy; retries and forced applies
     * use this value.
     */
    static HostPort requestedProxy;
    /**
     * Proxy last pushed into the engine successfully; it is compared with the target to skip
     * redundant work.
     */
    private static HostPort appliedProxy;
    /**
     * Bound to the main looper, so retries and post-fetch reapplies run on the main thread.
     */
    static final Handler handler = new Handler(Looper.getMainLooper(), new ProxyMessageCallback());
    private static ProxyChangeReceiver proxyReceiver;

    /**
     * Synchronized and null-checked, so repeated calls register at most one receiver.
     */
    private static synchronized void registerProxyReceiver() {
        if (proxyReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.PROXY_CHANGE");
            proxyReceiver = new ProxyChangeReceiver();
            appContext.registerReceiver(proxyReceiver, filter);
        }
    }

    public static void start(Context context) {
        // Assigned first because the fetch started below builds its task from appContext.
        appContext = context;
        EventBus.register(new ProxyReloadSubscriber());
        registerProxyReceiver();
        fetchSystemProxy();
    }

    static void fetchSystemProxy() {
        MainThread.init();
        // Replacing fetchTask turns any fetch still running stale, so only this fetch's result is
        // stored.
        fetchTask = new ProxyFetchTask(appContext);
        TaskExecutor.execute(fetchTask, new Void[0]);
    }

    public static void setProxy(final Context context, HostPort proxy) {
        applyProxy(context, proxy, false);
    }

    static void applyProxy(final Context appContext, HostPort proxy, boolean force) {
        MainThread.init();
        // The request is stored before the early return below, so the reapplyProxy call made at
        // WebView initialization can still apply it.
        requestedProxy = proxy;
        if (proxy == null) {
            proxy = systemProxy;
        }
        // Nothing is applied before WebViewHelper.initializeOnce runs; that method calls
        // reapplyProxy to catch up.
        if (!WebViewHelper.isInitialized()) {
            return;
        }
        // The same object, including two nulls, counts as unchanged. Otherwise a null on one side,
        // or a different host or port, counts as a change. For example, applied h:8080 and target
        // h:3128 differ.
        boolean changed = proxy != appliedProxy && (proxy == null || appliedProxy == null || proxy.port != appliedProxy.port || !proxy.host.equals(appliedProxy.host));
        if (force || changed) {
            // A reflection exception ends in the empty catch: no retry is scheduled and
            // appliedProxy keeps its old value.
            try {
                // From API 19, a Chromium engine receives the proxy through a direct call to its
                // proxy-change listener; other engines, and API 14 to 18, receive it through a
                // static WebViewCore message.
                if (Build.VERSION.SDK_INT >= 19) {
                    changed = WebViewHelper.isChromeEngine() ? applyWithSystemProperties(appContext.getApplicationContext(), proxy) : applyViaWebCore(proxy);
                } else if (Build.VERSION.SDK_INT >= 14) {
                    changed = applyViaWebCore(proxy);
                } else if (Build.VERSION.SDK_INT >= 13) {
                    // API 13 path: a null proxy becomes an empty host with port 0 in
                    // ProxyProperties. A missing BrowserFrame bridge counts as failure, so a retry
                    // follows.
                    String host = "";
                    int port = 0;
                    if (proxy != null) {
                        host = proxy.host;
                        port = proxy.port;
                    }
                    Object proxyProperties = IoUtils.instantiate("android.net.ProxyProperties", new Class[]{String.class, Integer.TYPE, String.class}, new Object[]{host, Integer.valueOf(port), null});
                    Object javaBridge = IoUtils.getStaticField("android.webkit.BrowserFrame", "sJavaBridge");
                    if (javaBridge == null) {
                        changed = false;
                    } else {
                        IoUtils.invokeMethod(javaBridge, "updateProxy", new Class[]{proxyProperties.getClass()}, new Object[]{proxyProperties});
                        changed = true;
                    }
                } else {
                    // At API 12 and lower the update runs on WebCore's own handler through
                    // ProxyUpdateTask; with no handler yet, the attempt fails and is retried.
                    Handler handler = (Handler) IoUtils.getStaticField("android.webkit.WebViewCore", "sWebCoreHandler");
                    if (handler != null) {
                        handler.post(new ProxyUpdateTask(appContext, proxy));
                    }
                    if (handler != null) {
                        changed = true;
                    } else {
                        changed = false;
                    }
                }
                // Recorded only on success, so a later call for the same target still tries again.
                if (changed) {
                    appliedProxy = proxy;
                    return;
                }
                // Retry shortly when the proxy could not be applied.
                handler.sendEmptyMessageDelayed(1, 20);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Called from WebViewHelper.initializeOnce to apply, without force, whatever was requested
     * before initialization.
     */
    static void reapplyProxy(Context context) {
        applyProxy(context, requestedProxy, false);
    }

    /**
     * Returns true whenever the reflective calls return, so a failure shows up only as an
     * exception. A null proxy sends null properties, which clears the proxy.
     */
    private static boolean applyViaWebCore(HostPort proxy) {
        Object newProxyProperties = null;
        if (proxy != null) {
            newProxyProperties = IoUtils.instantiate("android.net.ProxyProperties", new Class[]{String.class, Integer.TYPE, String.class}, new Object[]{proxy.host, Integer.valueOf(proxy.port), null});
        }
        IoUtils.invokeStatic("android.webkit.WebViewCore", "sendStaticMessage", new Class[]{Integer.TYPE, Object.class}, new Object[]{Integer.valueOf(193), newProxyProperties});
        return true;
    }

    // Finds the WebView's registered ProxyChangeListener among the context's receivers.
    private static Object findProxyListener(Context context) {
        Object listener = null;
        // Reads the receiver map of the context's LoadedApk; each inner map is keyed by registered
        // receivers. The first receiver whose class name contains ProxyChangeListener is returned,
        // or null if there is none.
        Object mLoadedApk = IoUtils.readField(context, "mLoadedApk", null);
        for (Map value : (Collection<Map>) ((Map) IoUtils.readField(mLoadedApk, "mReceivers", null)).values()) {
            for (Object receiver : value.keySet()) {
                if (receiver.getClass().getName().contains("ProxyChangeListener")) {
                    listener = receiver;
                    break;
                }
            }
            if (listener != null) {
                break;
            }
        }
        return listener;
    }

    private static boolean broadcastProxyChange(Context context, HostPort proxy) {
        // Builds the intent a PROXY_CHANGE broadcast would carry and calls the listener's
        // onReceive directly instead of broadcasting; returns false when no listener is found.
        boolean success = false;
        Intent intent = new Intent("android.intent.action.PROXY_CHANGE");
        if (proxy != null) {
            Object proxySpec;
            // Above API 19, a ProxyInfo goes under both extra names; at API 19, ProxyProperties
            // goes under "proxy" only.
            if (Build.VERSION.SDK_INT > 19) {
                proxySpec = IoUtils.instantiate("android.net.ProxyInfo", new Class[]{String.class, Integer.TYPE, String.class}, new Object[]{proxy.host, Integer.valueOf(proxy.port), null});
                intent.putExtra("android.intent.extra.PROXY_INFO", (Parcelable) proxySpec);
                intent.putExtra("proxy", (Parcelable) proxySpec);
            } else {
                proxySpec = IoUtils.instantiate("android.net.ProxyProperties", new Class[]{String.class, Integer.TYPE, String.class}, new Object[]{proxy.host, Integer.valueOf(proxy.port), null});
                intent.putExtra("proxy", (Parcelable) proxySpec);
            }
        } else {
            // A null proxy sends both extras as null.
            intent.putExtra("android.intent.extra.PROXY_INFO", (Parcelable) null);
            intent.putExtra("proxy", (Parcelable) null);
        }
        Object proxyListener = findProxyListener(context);
        if (proxyListener != null) {
            success = true;
            IoUtils.invokeMethod(proxyListener, "onReceive", new Class[]{Context.class, Intent.class}, new Object[]{context, intent});
        }
        return success;
    }

    private static boolean applyWithSystemProperties(Context context, HostPort proxy) {
        // When ProxyHelper calls for the workaround, the http and https proxy system properties
        // are set only for the length of the call; finally restores the previous properties even
        // if the call throws.
        if (!ProxyHelper.needsProxyWorkaround()) {
            return broadcastProxyChange(context, proxy);
        }
        // Locking on ProxyHelper.class keeps two runs of this swap from interleaving and restoring
        // each other's values.
        synchronized (ProxyHelper.class) {
            Properties oldProperties = (Properties) System.getProperties().clone();
            try {
                setProxyProperties("http", proxy);
                setProxyProperties("https", proxy);
                boolean broadcastProxyChange = broadcastProxyChange(context, proxy);
                return broadcastProxyChange;
            } finally {
                System.setProperties(oldProperties);
            }
        }
    }

    /**
     * Sets, or for a null proxy clears, the type's proxyHost and proxyPort properties: for example
     * http.proxyHost=h and http.proxyPort=8080.
     */
    private static void setProxyProperties(String proxyType, HostPort proxy) {
        String hostPropertyName = proxyType + ".proxyHost";
        String portPropertyName = proxyType + ".proxyPort";
        if (proxy != null) {
            System.setProperty(hostPropertyName, proxy.host);
            System.setProperty(portPropertyName, String.valueOf(proxy.port));
            return;
        }
        System.clearProperty(hostPropertyName);
        System.clearProperty(portPropertyName);
    }
}
