/*
 * Runnable that applies a boolean, captured at construction, to the proxy through
 * TurboProxy.setOption when run.
 */
package unnamed;

import com.opera.android.turbo.TurboProxy;

public final class ProxyToggleTask
    implements Runnable
{
    final TurboProxy proxy;
    final boolean enabled;

    public ProxyToggleTask(TurboProxy proxy, boolean enabled)
    {
        this.proxy = proxy;
        this.enabled = enabled;
    }

    @Override
    public final void run()
    {
        TurboProxy.setOption(proxy, enabled);
    }
}
