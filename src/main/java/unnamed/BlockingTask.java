/*
 * Runnable that stores compute()'s result, then calls notify under its own lock to wake a waiting
 * caller.
 */
package unnamed;

public abstract class BlockingTask implements Runnable {
    Object result;

    public abstract Object compute();

    @Override
    public final void run() {
        this.result = compute();
        synchronized (this) {
            notify();
        }
    }
}
