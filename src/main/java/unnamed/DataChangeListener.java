/*
 * Relays a card's enabled-state and update events to its DialSyncManager, where each event
 * restarts the 500 ms wait before the layout is synced.
 */
package unnamed;

final class DataChangeListener implements CardListener {
    final DialSyncManager manager;

    DataChangeListener(DialSyncManager manager) {
        this.manager = manager;
    }

    @Override
    public void onEnabledChanged(Card card) {
        this.manager.scheduleSync();
    }

    @Override
    public void onUpdated(Card card) {
        this.manager.scheduleSync();
    }
}
