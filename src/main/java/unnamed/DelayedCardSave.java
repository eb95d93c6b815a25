/*
 * Runnable that CardStorage.scheduleSave posts to write the card list.
 */
package unnamed;

final class DelayedCardSave implements Runnable {

    DelayedCardSave(CardStorage cardstorage) {
        storage = cardstorage;
    }

    @Override
    public final void run() {
        // While an earlier write is still running, this re-posts storage.pendingSave 5000 ms later
        // instead of starting a second write. Otherwise the list is serialized here on the
        // handler's thread, and only the bytes go to the background task.
        if(storage.saveTask != null) {
            storage.handler.postDelayed(storage.pendingSave, 5000L);
        } else {
            storage.saveTask = new SaveTask(storage);
            byte allCardBytes[] = CardStorage.serializeCards(storage.cardList.getCards());
            TaskExecutor.execute(storage.saveTask, (Object[])(new byte[][] {
                allCardBytes
            }));
        }
    }

    final CardStorage storage;
}
