/*
 * Runs a proxy check for one host at most once and exposes the outcome through future: complete
 * stores the result and runs future, whose call returns it.
 */
package unnamed;

import com.opera.android.turbo.TurboProxy;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public final class ProxyCheckTask
    implements Runnable, Callable
{
    private boolean started;
    private boolean result;
    private final String host;

    final TurboProxy proxy;
    public final FutureTask future;

    @Override
    public final Object call()
    {
        return Boolean.valueOf(result);
    }

    public ProxyCheckTask(TurboProxy proxy, String host)
    {
        this.proxy = proxy;
        future = new FutureTask(this);
        this.host = host;
    }

    @Override
    public final void run()
    {
        if (!started)
        {
            started = true;
            if (!TurboProxy.startCheck(proxy, host))
            {
                // A check that could not be started completes immediately with false.
                complete(false);
            }
        }
    }

    public final void complete(boolean result)
    {
        this.result = result;
        // FutureTask runs only once, so a second complete call cannot change the value
        // future.get() returns.
        future.run();
    }
}
