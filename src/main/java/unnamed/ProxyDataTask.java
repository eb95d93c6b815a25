/*
 * Stores the second array through TaskExecutor.setData on the calling thread, then schedules
 * ProxyDataRunnable to apply both arrays on the proxy thread.
 */
package unnamed;

import com.opera.android.turbo.TurboProxy;

public final class ProxyDataTask
    implements Runnable
{
    final TurboProxy proxy;
    public final byte first[];
    public final byte second[];

    public ProxyDataTask(TurboProxy proxy, byte[] first, byte[] second)
    {
        this.proxy = proxy;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run()
    {
        TaskExecutor.setData(second);
        TurboProxy.runOnProxyThread(proxy, new ProxyDataRunnable(this));
    }
}
