/*
 * Carries one request to the main looper, so DeferredCallbackQueue.dispatch runs there when
 * enqueue was called from another thread.
 */
package unnamed;

final class DispatchRunnable implements Runnable {
    final DeferredCallbackQueue owner;
    final HttpRequest item;

    DispatchRunnable(DeferredCallbackQueue owner,
                     HttpRequest item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void run() {
        this.owner.dispatch(this.item);
    }
}
