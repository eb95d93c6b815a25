/*
 * Refreshes the activity's suggestions popup when run, and does nothing if no popup exists at that
 * point.
 */
package unnamed;

final class PendingRunnable implements Runnable {
    @Override
    public final void run() {
        if (owner.suggestionsPopup != null) {
            owner.suggestionsPopup.update();
        }
    }

    final BrowserActivity owner;

    PendingRunnable(BrowserActivity owner) {
        this.owner = owner;
    }
}
