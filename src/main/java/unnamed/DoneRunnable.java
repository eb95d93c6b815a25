package unnamed;

/**
 * Runs once the user is done with the URL field: focus leaves the field.
 */
final class DoneRunnable implements Runnable {
    final BrowserActivity activity;

    DoneRunnable(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.focusOmnibox();
    }
}
