/*
 * Fans lifecycle calls out to a set of LifecycleListeners held through weak keys, so registering a
 * listener does not keep it alive. Show, hide, pause and resume go to each listener in set order.
 * prepare gives each listener its own CompletionCountdown sharing one pending set, so the caller's
 * callback runs only after every listener has reported.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

public final class CompositeLifecycle implements LifecycleListener {
    /**
     * Backed by a WeakHashMap: an entry disappears once its listener is otherwise unreachable, and
     * iteration order is not defined.
     */
    private final Set<LifecycleListener> listeners = Collections.newSetFromMap(new WeakHashMap<>());

    // Runs the callback once every registered listener has finished preparing.
    @Override
    public final void prepare(Runnable preparedCallback) {
        // With no listeners the callback runs at once, since no countdown would ever empty a
        // pending set.
        if (this.listeners.isEmpty()) {
            if (preparedCallback != null) {
                preparedCallback.run();
            }
            return;
        }
        // Snapshot of listeners still to report. With listeners A and B, A's report leaves {B};
        // B's report empties the set and fires the callback.
        Set pending = new HashSet(this.listeners);
        for (LifecycleListener listener : this.listeners) {
            Runnable runnable;
            // A null callback is passed on as null, so no countdown is created.
            if (preparedCallback == null) {
                runnable = null;
            } else {
                runnable = new CompletionCountdown(this, pending, listener, preparedCallback);
            }
            listener.prepare(runnable);
        }
    }

    public final void addListener(LifecycleListener listener) {
        this.listeners.add(listener);
    }

    @Override
    public final void onShown() {
        for (LifecycleListener listener : this.listeners) {
            listener.onShown();
        }
    }

    @Override
    public final void onHidden() {
        for (LifecycleListener listener : this.listeners) {
            listener.onHidden();
        }
    }

    @Override
    public final void onPaused() {
        for (LifecycleListener listener : this.listeners) {
            listener.onPaused();
        }
    }

    @Override
    public final void onResumed() {
        for (LifecycleListener listener : this.listeners) {
            listener.onResumed();
        }
    }
}
