package unnamed;

/**
 * The exit request of the main menu, run once the menu is off the screen: the activity asks
 * whether to leave when tabs or downloads would be lost (BrowserActivity.confirmExit).
 */
final class AfterDismissRunnable implements Runnable {
    private final BrowserActivity activity;

    AfterDismissRunnable(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        BrowserActivity.confirmExit(this.activity);
    }
}
