/*
 * Runnable that stops the swipe refresh indicator of the fragment behind its RefreshListener;
 * RefreshListener passes it to runAfterRefresh.
 */
package unnamed;

final class StartPageRefreshRunnable implements Runnable {
    final RefreshListener owner;

    StartPageRefreshRunnable(RefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.owner.refreshLayout.setRefreshing(false);
    }
}
