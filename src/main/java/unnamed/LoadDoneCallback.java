/*
 * Ends an EventsDataSource load. Any result, including -1, marks the source loaded, so later load
 * calls do nothing.
 */
package unnamed;

final class LoadDoneCallback implements FetchCallback {
    final EventsDataSource owner;

    LoadDoneCallback(EventsDataSource owner) {
        this.owner = owner;
    }

    @Override
    public final void onFetched(int count) {
        this.owner.loading = false;
        this.owner.loaded = true;
    }
}
