/*
 * Timeout task posted by show. If it is still the hint's current task, it clears itself, disables
 * the hint and dispatches HintTimeoutEvent.
 */
package unnamed;

final class AutoDismissRunnable implements Runnable {
    final AbstractHint hint;

    AutoDismissRunnable(AbstractHint hint) {
        this.hint = hint;
    }

    @Override
    public final void run() {
        if (hint.autoDismissTask != this) {
            return;
        }
        hint.autoDismissTask = null;
        hint.setEnabled(false);
        EventBus.dispatchEvent(new HintTimeoutEvent(hint));
    }
}
