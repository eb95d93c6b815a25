package unnamed;

/**
 * Asks for the theme chooser popup (ThemeChooserEvent), unless the activity is going away.
 */
final class ShowThemeChooserRunnable implements Runnable {
    final BrowserActivity activity;

    ShowThemeChooserRunnable(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!activity.isFinishing()) {
            EventBus.dispatchEvent(new ThemeChooserEvent());
        }
    }
}
