package unnamed;

final class RefreshRunnable implements Runnable {
    final RefreshListener owner;

    RefreshRunnable(RefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Handed to runAfterRefresh by RefreshListener when a refresh is requested.
        this.owner.owner.refreshLayout.a();
    }
}
