/*
 * Clears the proxy's server by setting an empty host and port 0.
 */
package unnamed;

import com.opera.android.turbo.TurboProxy;

public final class ProxyResetTask
    implements Runnable
{
    final TurboProxy proxy;

    public ProxyResetTask(TurboProxy proxy)
    {
        this.proxy = proxy;
    }

    @Override
    public final void run()
    {
        TurboProxy.setServer(proxy, "", 0);
    }
}
