package unnamed;

/**
 * Runs once the overlay that find in page was opened from has gone: the keyboard comes back for
 * the query field, which the overlay's departure may have taken it from.
 */
final class ActivityRunnable implements Runnable {
    @Override
    public final void run() {
        if (owner.findInPage != null) {
            ViewUtils.showKeyboard(owner.findInPage.queryField);
        }
    }

    final BrowserActivity owner;

    ActivityRunnable(BrowserActivity owner) {
        this.owner = owner;
    }
}
