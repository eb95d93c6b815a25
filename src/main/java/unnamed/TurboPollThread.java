/*
 * Polls the init task's proxy in a loop and processes events after each non-negative result; a
 * negative result ends the loop and sets the proxy state to -1.
 */
package unnamed;

import com.opera.android.turbo.TurboProxy;

final class TurboPollThread extends Thread
{
    final TurboInitTask task;

    TurboPollThread(TurboInitTask task, String s)
    {
        super(s);
        this.task = task;
    }

    @Override
    public final void run()
    {
        while (TurboProxy.poll(task.proxy) >= 0)
        {
            TurboProxy.processEvents(task.proxy);
        }
        TurboProxy.setState(task.proxy, -1);
    }
}
