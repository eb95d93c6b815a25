/*
 * Passes a ProxyDataTask's two byte arrays to TurboProxy.applyData; ProxyDataTask schedules it on
 * the proxy thread.
 */
package unnamed;

import com.opera.android.turbo.TurboProxy;

final class ProxyDataRunnable
    implements Runnable
{
    final ProxyDataTask task;

    ProxyDataRunnable(ProxyDataTask task)
    {
        this.task = task;
    }

    @Override
    public final void run()
    {
        TurboProxy.applyData(task.proxy, task.first, task.second);
    }
}
