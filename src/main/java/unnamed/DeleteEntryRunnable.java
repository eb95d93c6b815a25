/*
 * Deletes the owning menu callback's history entry from the native store. It runs as the
 * completion action of the row removal animation.
 */
package unnamed;

final class DeleteEntryRunnable implements Runnable {
    final HistoryItemMenuCallback owner;

    DeleteEntryRunnable(HistoryItemMenuCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        HistoryManager.getInstance().deleteEntry(this.owner.entry.entryId);
    }
}
