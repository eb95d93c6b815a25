/*
 * Runnable that ObservableCardList posts to the main thread after a change; it calls onRefresh on
 * each registered Refreshable.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

final class RefreshNotifier implements Runnable {
    final ObservableCardList cardList1;

    RefreshNotifier(ObservableCardList cardList) {
        cardList1=cardList;
    }

    @Override
    public final void run() {
        // Iterating over a copy lets a Refreshable add or remove entries in refreshables during
        // its own onRefresh.
        Iterator iterator = (new ArrayList(cardList1.refreshables)).iterator();
        do {
            if(!iterator.hasNext())
                return;
            Refreshable refreshable = (Refreshable)iterator.next();
            refreshable.onRefresh();
        } while(true);
    }
}
