/*
 * Routes requests either through a local HTTP proxy, run by HttpRequestExecutor on TaskExecutor,
 * or straight to the native queue in queue2. It also records proxy trouble in shared preferences.
 * While active is false, deliver sends requests that are not exempted through the proxy. Once
 * markReady sets active, dispatch and deliver send everything to queue2. A request tracked in
 * pending that gets an HTTP status makes the stack active and counts a fail. Across starts, enough
 * counted fails make the constructor turn active at once for a growing number of starts.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.opera.android.turbo.TurboProxy;
import com.opera.android.utilities.SystemUtil;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.Set;

public final class TurboNetworkStack extends DeferredCallbackQueue implements RequestListener
{
    static final Charset UTF8 = Charset.forName("UTF-8");
    boolean active;
    Proxy proxy;
    private final NativeHistoryStore queue2;
    private boolean proxyStarted;
    /** Set when a request through the proxy failed; the next proxied success clears it. */
    boolean failing;
    /**
     * Holds requests queued by addRequest while not active and not direct. They are removed when
     * they end with status 0 or below, and they switch the stack to active when they get an HTTP
     * status.
     */
    final Set pending;

    public TurboNetworkStack(Context context)
    {
        super(18);
        this.queue2 = new NativeHistoryStore();
        this.pending = new HashSet();
        // startOnMainThread registers a NetworkStateSubscriber with EventBus; off the main thread
        // it is posted through InitTask instead.
        if (MainThread.isMainThread())
            this.startOnMainThread();
        else
            handler.post(new InitTask(this));

        this.queue2.store = this;
        int versionCode = SystemUtil.getOwnPackageInfo(context).versionCode;
        SharedPreferences prefs = AppServices.getPreferences(PrefKey.HTTP);
        // A new app version clears the fail count, so proxy use starts fresh after an update.
        if (prefs.getInt("version", 0) != versionCode)
            prefs.edit().putInt("version", versionCode).remove("fails").apply();
        else {
            // After repeated failures, skip the proxy for an exponentially growing number of starts.
            int fails = prefs.getInt("fails", 0);
            int skips = prefs.getInt("skips", 0);
            // The skip threshold is 0 below four fails and 2^(fails - 4) from four on, so at most
            // 16, since fails stops at 8. With fails 6 the threshold is 4: four starts go direct
            // and count skips 1 to 4. The fifth start clears skips and tries the proxy again.
            if (skips < (fails >= 4 ? (int)Math.pow(2.0D, (double)(fails - 4)) : 0)) {
                prefs.edit().putInt("skips", skips + 1).apply();
                this.markReady(true);
            } else
                prefs.edit().remove("skips").apply();
        }
    }

    final void startOnMainThread()
    {
        EventBus.registerScoped(new NetworkStateSubscriber(this, (byte)0), BusChannel.Main);
    }

    @Override
    protected final void dispatch(HttpRequest request)
    {
        // Active stacks and direct requests skip the deferral and go to queue2 at once.
        if (this.active || request.isDirect())
            this.queue2.enqueue(request);
        else
            super.dispatch(request);
    }

    @Override
    protected final void deliver(HttpRequest request, String ua)
    {
        TurboProxy turboProxy = TurboController.getProxy();
        boolean accept;
        // The local proxy is created on the first delivery that finds a positive proxy port. A
        // port of 0 or less leaves proxy unset, and the request goes to queue2.
        if (!this.active) {
            if (this.proxy == null) {
                int localPort = TurboController.getLocalProxyPort();
                if (localPort > 0)
                    this.useLocalProxy(localPort);
            }

            if (this.proxy != null) {
                // Some requests are sent to queue2 even with a proxy: direct requests, https URLs
                // after any proxied HTTPS connection failed, and URLs the proxy reports as
                // bypassed.
                if ((request.isDirect() || this.proxy != null
                        && HttpConnection.hadSslFailure()
                        && request.url.startsWith("https://"))
                        || turboProxy != null
                        && turboProxy.isBypassed(request.url, null))
                    accept = true;
                else
                    accept = false;

                if (accept) {
                    this.queue2.enqueue(request);
                    return;
                }

                TaskExecutor.execute(new HttpRequestTask(
                        new HttpRequestExecutor(this, request, ua, this.proxy)),
                        new Void[0]);
                return;
            }
        }

        this.queue2.enqueue(request);
    }

    @Override
    protected final boolean isReady()
    {
        // Not ready until the stack is active or the local proxy has been started.
        return super.isReady() && (this.active || this.proxyStarted);
    }

    static URI toUri(URL url)
    {
        URI result = null;

        try {
            // Returns null when the URL text is not a valid URI.
            result = new URI(url.toString());
        } catch (URISyntaxException ignored) {
        }

        return result;
    }

    @Override
    public final void cancelByTag(String url)
    {
        super.cancelByTag(url);
        this.queue2.cancelByTag(url);
    }

    public final void addRequest(HttpRequest request, boolean direct)
    {
        // Only requests that would otherwise use the proxy are tracked in pending; every request
        // is enqueued on queue2 either way.
        if (!this.active && !direct)
            this.pending.add(request);

        this.queue2.enqueue(request);
    }

    @Override
    public final void onRequestFinished(HttpRequest request)
    {
        // A tracked request that got an HTTP status switches the stack to active and adds one to
        // the persisted fail count.
        if (this.pending.remove(request)) {
            this.failing = true;
            this.markReady(false);
            SharedPreferences prefs = AppServices.getPreferences(PrefKey.HTTP);
            int fails = prefs.getInt("fails", 0);
            // The count stops at 8, so the skip threshold tops out at 2^4 = 16 starts.
            if (fails < 8)
                prefs.edit().putInt("fails", fails + 1).apply();
        }
    }

    @Override
    public final void onRequestRemoved(HttpRequest request)
    {
        this.pending.remove(request);
    }

    void markReady(boolean viaMainThread)
    {
        // Only the first call flips active and announces a ConnectionEvent. It goes through the
        // handler and ProxyReadyNotifier when viaMainThread is true, or straight to EventBus
        // otherwise.
        if (!this.active) {
            this.active = true;
            if (viaMainThread)
                handler.post(new ProxyReadyNotifier(this));
            else
                EventBus.postOnMainThread(new ConnectionEvent());
        }

        // Pending work runs here only when no proxy is set; useLocalProxy runs it when a proxy is
        // set up.
        if (this.proxy == null)
            this.runPendingTask();
    }

    void useLocalProxy(int port)
    {
        // The address stays unresolved, so no lookup happens when the proxy object is built.
        InetSocketAddress addr = InetSocketAddress.createUnresolved("127.0.0.1", port);
        this.proxy = new Proxy(Proxy.Type.HTTP, addr);
        this.proxyStarted = true;
        this.runPendingTask();
    }

    /**
     * Forgets the local proxy after it stopped; requests then go straight to the server, as after
     * a failed proxied request.
     */
    void stopProxy()
    {
        this.proxy = null;
        this.proxyStarted = false;
        this.markReady(false);
    }

    @Override
    public final int getState()
    {
        int state;
        // Active means direct delivery; otherwise the proxied state is reported.
        if (this.active) {
            NativeHistoryStore stack = this.queue2;
            state = ProxyState.DIRECT;
        } else {
            state = ProxyState.PROXIED;
        }
        return state;
    }
}
