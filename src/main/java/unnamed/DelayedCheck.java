package unnamed;

/**
 * Posted a while after a tab stopped loading: takes a fresh thumbnail once the page has settled.
 */
final class DelayedCheck implements Runnable {
    private final BrowserTabController tab;

    DelayedCheck(BrowserTabController tab) {
        this.tab = tab;
    }

    @Override
    public final void run() {
        BrowserTabController.clearRemoveScheduled(tab);
        tab.pageLoader.requestThumbnail(null);
    }
}
