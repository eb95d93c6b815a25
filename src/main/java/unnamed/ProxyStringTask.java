/*
 * Runnable that hands one string, captured at construction, to TurboProxy.processMessage for the
 * given proxy.
 */
package unnamed;

import com.opera.android.turbo.TurboProxy;

public final class ProxyStringTask
    implements Runnable
{
    final TurboProxy proxy;
    final String value;

    public ProxyStringTask(TurboProxy proxy, String value)
    {
        this.proxy = proxy;
        this.value = value;
    }

    @Override
    public final void run()
    {
        TurboProxy.processMessage(proxy, value);
    }
}
