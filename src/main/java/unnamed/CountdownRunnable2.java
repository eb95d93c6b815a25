/*
 * Abstract Runnable holding a mutable countdown, seeded by the constructor, for subclasses to
 * decrement.
 */
package unnamed;

abstract class CountdownRunnable2
        implements Runnable {
    protected int remaining;

    CountdownRunnable2(int n) {
        this.remaining = n;
    }
}
