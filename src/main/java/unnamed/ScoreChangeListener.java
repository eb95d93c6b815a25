/*
 * Rebuilds the owner's item list from a fresh copy of the observed list on every change, ignoring
 * the changed range, then gives each count listener the item count from before the rebuild.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;

final class ScoreChangeListener implements ListListener {
    final ScoreListBuilder owner;

    ScoreChangeListener(ScoreListBuilder owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(ObservableList items, int start, int count) {
        int prevSize = this.owner.items.size();
        this.owner.items = this.owner.buildItems(items.copy());
        // Iterates a copy of the listener set so callbacks may add or remove listeners without
        // breaking the loop.
        Iterator iterator = (new HashSet(this.owner.listeners)).iterator();

        while (iterator.hasNext()) {
            CountCallback cb = (CountCallback) iterator.next();
            cb.onCountChanged(prevSize);
        }
    }
}
