/*
 * Completion callback handed to one listener during CompositeLifecycle.prepare. When run, it
 * removes that listener from the shared pending set and runs the final callback once the set is
 * empty, so the callback fires after the last listener reports.
 */
package unnamed;

import java.util.Set;

final class CompletionCountdown implements Runnable {
    final CompositeLifecycle owner;
    final Set pending;
    final LifecycleListener listener;
    final Runnable callback;

    CompletionCountdown(CompositeLifecycle owner, Set pending, LifecycleListener listener, Runnable callback) {
        this.owner = owner;
        this.pending = pending;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.pending.remove(this.listener);
        if (this.pending.isEmpty()) {
            this.callback.run();
        }
    }
}
