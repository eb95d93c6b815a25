/*
 * Subscriber that, on each TabMoveEvent, counts page loads into the TOTAL_PAGE_LOADS preference
 * until the count reaches 75. Once the count is at least 75 and a rate prompt is pending, it shows
 * the prompt and clears the pending flag, so the prompt shows once.
 */
package unnamed;

public final class PageLoadTracker {
    private PageLoadTracker() {
        super();
    }

    public PageLoadTracker(byte dummy) {
        this();
    }

    @Subscribe
    public final void onPageLoaded(TabMoveEvent event) {
        // Page loads are only counted until the threshold of 75 is reached
        if((IoUtils.getPageLoadCount() < 75) && (IoUtils.isPageLoadCountingEnabled())) {
            AppServices.getPreferences(PrefKey.GENERAL).edit().putInt("TOTAL_PAGE_LOADS", IoUtils.nextPageLoadCount()).apply();
        }

        if((IoUtils.isRatePromptPending()) && (IoUtils.getPageLoadCount() >= 75)) {
            IoUtils.showRatePrompt();
            IoUtils.clearRatePromptPending();
        }
    }
}
