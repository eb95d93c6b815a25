package unnamed;

/**
 * Moves the suggestion popup to where its anchor is now, after an action mode came or went.
 */
final class SuggestionsRelayoutRunnable implements Runnable {
    final BrowserActivity activity;

    SuggestionsRelayoutRunnable(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.suggestionsPopup != null) {
            activity.suggestionsPopup.update();
        }
    }
}
