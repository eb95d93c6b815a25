/*
 * Runnable that sets the proxy's server host and port captured at construction; ProxyResetTask
 * uses the same call with empty values.
 */
package unnamed;

import com.opera.android.turbo.TurboProxy;

public final class ProxyHostPortTask
    implements Runnable
{
    final TurboProxy proxy;
    final String host;
    final int port;

    public ProxyHostPortTask(TurboProxy proxy, String host, int port)
    {
        this.proxy = proxy;
        this.host = host;
        this.port = port;
    }

    @Override
    public final void run()
    {
        TurboProxy.setServer(proxy, host, port);
    }
}
