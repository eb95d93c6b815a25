/*
 * Reads the proxy status on whatever thread runs it, then posts a ProxyStatusEvent on the main
 * thread.
 */
package unnamed;

import com.opera.android.turbo.TurboProxy;

public final class ProxyStatusPostTask
    implements Runnable
{
    final TurboProxy proxy;

    public ProxyStatusPostTask(TurboProxy proxy)
    {
        this.proxy = proxy;
    }

    @Override
    public final void run()
    {
        EventBus.postOnMainThread(new ProxyStatusEvent(proxy.getStatus()));
    }
}
