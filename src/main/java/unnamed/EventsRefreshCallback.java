/*
 * Passes a fetch completion of the events data source on to the Runnable given at construction,
 * running it on each onFetched call.
 */
package unnamed;

final class EventsRefreshCallback implements FetchCallback {
    final EventsDataSource owner;
    final Runnable onDone;

    EventsRefreshCallback(EventsDataSource eventsDataSource, Runnable runnable) {
        this.owner = eventsDataSource;
        this.onDone = runnable;
    }

    @Override
    public final void onFetched(int count) {
        // The count is ignored; a null runnable is allowed.
        if (this.onDone != null) {
            this.onDone.run();
        }
    }
}
