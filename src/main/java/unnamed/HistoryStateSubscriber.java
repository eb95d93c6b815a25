package unnamed;

final class HistoryStateSubscriber {
    final HistoryFragment owner;

    private HistoryStateSubscriber(HistoryFragment historyFragment) {
        owner = historyFragment;
    }

    HistoryStateSubscriber(HistoryFragment l, byte b) { this(l); }

    @Subscribe
    public final void onNavigationRequest(NavigationRequest request) {
        // Closes history when navigation opens in a non-default mode or activates its target.
        if (request.openMode != OpenMode.DEFAULT || request.activate) {
            owner.closeFragment();
        }
    }
}
