/*
 * Static queue of startup callbacks. The first enqueue posts a single IdleStartRunnable, and
 * callbacks wait until it runs; later ones run at once. Callbacks are never removed, so
 * IdleQueueDrainTask runs all of them again.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class IdleQueue {

    static final NativeSimpleCallbacks drainTask = new IdleQueueDrainTask();
    static final List<StartupCallback> queue = new ArrayList();
    static boolean isIdle;
    static boolean isPosted;

    public static void enqueue(StartupCallback runnable) {
        if (!(isIdle || isPosted)) {
            isPosted = true;
            FlaggedTaskQueue.post(new IdleStartRunnable(), 16);
        }
        queue.add(runnable);
        if (isIdle) {
            runnable.onStartup();
        }
    }
}
