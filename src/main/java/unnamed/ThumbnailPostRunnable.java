/*
 * A tab reload event that dispatches itself on the event bus when run, on whichever thread it was
 * posted to.
 */
package unnamed;

final class ThumbnailPostRunnable extends TabReloadEvent implements Runnable {
    ThumbnailPostRunnable(Tab tab, byte b) {
        this(tab);
    }

    private ThumbnailPostRunnable(Tab tab) {
        super(tab);
    }

    @Override
    public final void run() {
        EventBus.dispatchEvent(this);
    }
}
