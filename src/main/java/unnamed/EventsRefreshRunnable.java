/*
 * Runnable that starts a network refresh of its EventsDataSource through prepare, passing no
 * completion runnable.
 */
package unnamed;

final class EventsRefreshRunnable implements Runnable {
    final EventsDataSource owner;

    EventsRefreshRunnable(EventsDataSource owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.prepare(null);
    }
}
