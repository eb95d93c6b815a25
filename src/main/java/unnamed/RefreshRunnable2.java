package unnamed;

final class RefreshRunnable2 implements Runnable {
    final EventsDataSource owner;

    RefreshRunnable2(EventsDataSource owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Used as the footer's "more" action: it refreshes with no completion runnable.
        this.owner.prepare(null);
    }
}
