/*
 * Refresh tick posted by ContentFeedController's handler. If the controller is still reachable, it
 * clears refreshScheduled so scheduleUpdate may post again, and then calls scheduleUpdate.
 */
package unnamed;

import java.lang.ref.WeakReference;

final class WeakUpdateTask implements Runnable {
    private final WeakReference reference;

    WeakUpdateTask(WeakReference listener) {
        reference = listener;
    }

    @Override
    public final void run() {
        if (reference.get() != null) {
            ((ContentFeedController)reference.get()).refreshScheduled = false;
            ((ContentFeedController)reference.get()).scheduleUpdate();
        }

    }
}
