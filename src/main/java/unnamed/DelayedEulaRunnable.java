/*
 * Deferred task whose only work is setting flag 32 in FlaggedTaskQueue.
 */
package unnamed;

final class DelayedEulaRunnable implements Runnable {
    private DelayedEulaRunnable() {
    }

    DelayedEulaRunnable(byte b) {
        this();
    }

    @Override
    public final void run() {
        FlaggedTaskQueue.setFlags(32);
    }
}
