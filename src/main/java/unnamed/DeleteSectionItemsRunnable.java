/*
 * Deletes every child entry of a history section from the native store, with one deleteEntry call
 * per child. It is passed as the completion action of the section's removal animation.
 */
package unnamed;

import java.util.Iterator;

final class DeleteSectionItemsRunnable implements Runnable {
    final HistorySectionMenuCallback owner;

    DeleteSectionItemsRunnable(HistorySectionMenuCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Iterator iterator = this.owner.section.children.iterator();
        while(iterator.hasNext()) {
            Object child = iterator.next();
            HistoryManager.getInstance().deleteEntry(((HistoryRow)child).getId());
        }
    }
}
