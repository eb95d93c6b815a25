package unnamed;

/**
 * Carries one request onto the main thread and dispatches it there.
 */
final class DispatchRunnable implements Runnable {
    final DeferredCallbackQueue owner;
    final Request2 item;

    DispatchRunnable(DeferredCallbackQueue owner,
                     Request2 item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void run() {
        this.owner.dispatch(this.item);
    }
}
