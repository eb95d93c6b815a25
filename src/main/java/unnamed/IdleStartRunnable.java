/*
 * Marks the queue idle, registers the drain task with the engine, then runs a snapshot of all
 * callbacks queued so far, in insertion order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

final class IdleStartRunnable implements Runnable {
    @Override
    public final void run() {
        IdleQueue.isPosted = false;
        IdleQueue.isIdle = true;
        BreamEngine.instance.nativeHandle.addObserver(IdleQueue.drainTask);
        List<StartupCallback> pending = new ArrayList();
        pending.addAll(IdleQueue.queue);
        while (!pending.isEmpty()) {
            pending.remove(0).onStartup();
        }
    }
}
