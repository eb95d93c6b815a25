/*
 * Counts completions from the refresh callbacks and runs onComplete when the count reaches zero.
 */
package unnamed;

final class RefreshCountdownRunnable implements Runnable {
    final StartPageController owner;
    int pending;
    final Runnable onComplete;

    RefreshCountdownRunnable(StartPageController owner, Runnable onComplete) {
        this.owner = owner;
        this.onComplete = onComplete;
        // The count is fixed here; for example, two callbacks mean the second run() takes it from
        // 1 to 0 and fires onComplete.
        this.pending = owner.refreshCallbacks.size();
    }

    @Override
    public final void run() {
        --this.pending;
        if (this.pending == 0 && this.onComplete != null) {
            this.onComplete.run();
        }

    }
}
