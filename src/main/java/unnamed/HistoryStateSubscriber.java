package unnamed;

final class HistoryStateSubscriber {
    final HistoryFragment owner;

    private HistoryStateSubscriber(HistoryFragment historyFragment) {
        owner = historyFragment;
    }

    HistoryStateSubscriber(HistoryFragment l, byte b) { this(l); }

    @Subscribe
    public final void onNavigationRequest(UrlIntent request) {
        // Closes history when navigation leaves the current tab or activates its target.
        if (request.openMode != OpenMode.FOREGROUND || request.activate) {
            owner.dismissOnce();
        }
    }
}
