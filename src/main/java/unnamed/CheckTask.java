package unnamed;

/**
 * Starts a tab's deferred load once the tab is shown, unless it started meanwhile.
 */
final class CheckTask implements Runnable {
    private final BrowserTabController tab;

    CheckTask(BrowserTabController tab) {
        this.tab = tab;
    }

    @Override
    public final void run() {
        PendingLoad load = tab.pendingLoad;
        if (load != null && !load.started) {
            BrowserTabController.startLoadOf(tab, load);
        }
    }
}
