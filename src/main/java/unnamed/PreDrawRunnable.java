/*
 * Runs the owning PreDrawDelayedAction through runOnce once the first pre-draw has been seen.
 */
package unnamed;

final class PreDrawRunnable implements Runnable {
    final PreDrawListener owner;

    PreDrawRunnable(PreDrawListener preDrawListener) {
        this.owner = preDrawListener;
    }

    @Override
    public final void run() {
        this.owner.owner.runOnce();
    }
}
