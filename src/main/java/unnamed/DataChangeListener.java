package unnamed;

/**
 * Any enable or update change on a card schedules a debounced sync.
 */
final class DataChangeListener implements CardListener {
    final DialSyncManager manager;

    DataChangeListener(DialSyncManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCardEnabledChanged(Card card) {
        this.manager.scheduleSync();
    }

    @Override
    public void onCardUpdated(Card card) {
        this.manager.scheduleSync();
    }
}
