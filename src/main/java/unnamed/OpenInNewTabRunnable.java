/*
 * Opens the menu's entry URL in a new tab, choosing private or standard mode to match the current
 * setting.
 */
package unnamed;

final class OpenInNewTabRunnable implements Runnable {
    final HistoryItemMenuCallback owner;

    OpenInNewTabRunnable(HistoryItemMenuCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // privateMode ends up as the negation of standardMode, so exactly one of the two flags is
        // true.
        boolean privateMode = true;
        boolean standardMode = !AppSettings.getSettings().isPrivateMode();
        if(standardMode) {
            privateMode = false;
        }
        IoUtils.openUrl(this.owner.anchor.getContext(), this.owner.entry.url, standardMode, privateMode, AnalyticsKeys.HISTORY, BrowserMode.SAME_AS_LAST_ACTIVE);
    }
}
