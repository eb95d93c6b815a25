/*
 * Runnable that first dispatches an InvalidateEvent on the EventBus and then runs the wrapped
 * callback; a null callback is skipped.
 */
package unnamed;

final class CallbackRunnable implements Runnable {
    final BrowserActivity browser;
    final Runnable callback;

    CallbackRunnable(BrowserActivity browser, Runnable callback) {
        this.browser = browser;
        this.callback = callback;
    }

    @Override
    public final void run() {
        EventBus.dispatchEvent(new InvalidateEvent());
        if (this.callback != null) {
            this.callback.run();
        }
    }
}
