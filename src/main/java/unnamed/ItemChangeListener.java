/*
 * Keeps the manager's shared card listener on exactly the cards the visible list adds and takes it
 * off those it removes, and schedules a layout sync for every add, remove or move.
 */
package unnamed;

final class ItemChangeListener implements CardObserver {
    final DialSyncManager manager;

    ItemChangeListener(DialSyncManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCardRemoved(Card card) {
        card.removeListener(this.manager.cardListener);
        this.manager.scheduleSync();
    }

    @Override
    public void onCardAdded(Card card) {
        card.addListener(this.manager.cardListener);
        this.manager.scheduleSync();
    }

    @Override
    public void onCardMoved(Card card) {
        this.manager.scheduleSync();
    }
}
