package unnamed;

final class RefreshListener implements la {
    final StartPageFragment owner;

    RefreshListener(StartPageFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void a() {
        // RefreshRunnable runs only through runAfterRefresh, not directly from this callback.
        this.owner.contentController.runAfterRefresh(new RefreshRunnable(this));
    }
}
