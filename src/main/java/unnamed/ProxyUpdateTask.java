/*
 * Applies the proxy for API 12 and lower. Run on WebCore's handler, it reflectively writes an
 * HttpHost, or null to clear it, into the mProxyHost field of the android.webkit.Network request
 * queue; exceptions are swallowed.
 */
package unnamed;

import android.content.Context;

final class ProxyUpdateTask implements Runnable {
    final Context context;
    final HostPort proxy;

    ProxyUpdateTask(Context context, HostPort proxy) {
        this.context = context;
        this.proxy = proxy;
    }

    @Override
    public final void run() {
        Object network = IoUtils.invokeStatic("android.webkit.Network", "getInstance", new Class[]{Context.class}, new Object[]{context});
        try {
            Object httpHost;
            if (proxy != null) {
                httpHost = IoUtils.instantiate("org.apache.http.HttpHost", new Class[]{String.class, Integer.TYPE}, new Object[]{proxy.host, Integer.valueOf(proxy.port)});
            } else {
                httpHost = null;
            }
            // Writes when clearing, or when the HttpHost was built; if construction returned null,
            // the old proxy stays.
            if (proxy == null || httpHost != null) {
                IoUtils.setField(IoUtils.readField(network, "mRequestQueue", null), "mProxyHost", httpHost);
            }
        } catch (Exception e) {
        }
    }
}
