/*
 * Presents several child ItemSources as one flat list. items holds the children's items back to
 * back in the order of sources, so a child's first position is the sum of the counts before it.
 * insertItems and removeItems change items and notify registered observers; the ChildObserver kept
 * for each child in childObservers feeds child changes in. Composite factories are built lazily
 * from the children's factories and are pruned when drainSources removes children.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class ConcatenatedSource implements ItemSource {
    public CompositeFactory primaryFactory;
    public CompositeFactory secondaryFactory;
    /**
     * Combined items; must stay in step with sources and their counts for indexOf to give correct
     * offsets.
     */
    public final ArrayList items = new ArrayList();
    public final ArrayList sources = new ArrayList();
    /**
     * Maps each child source to the ChildObserver registered on it, so drainSources can unregister
     * it.
     */
    public final HashMap childObservers = new HashMap();
    final ObserverRegistry observers = new ObserverRegistry();

    /**
     * Removes children starting from the last, taking out each one's factories, items and
     * observer; every removal notifies observers of a removed range.
     */
    public final void drainSources() {
        while (!this.sources.isEmpty()) {
            ItemSource source = (ItemSource) this.sources.get(this.sources.size() - 1);
            // The offset is taken before the child leaves sources, since indexOf returns -1 once
            // it is gone.
            int firstIndex = indexOf(source);
            if (this.sources.remove(source)) {
                // Factories are unhooked only if the composite was already built; otherwise there
                // is nothing to remove.
                if (this.primaryFactory != null) {
                    this.primaryFactory.removeFactory(source.getPrimaryFactory());
                }
                if (this.secondaryFactory != null) {
                    this.secondaryFactory.removeFactory(source.getSecondaryFactory());
                }
                removeItems(firstIndex, source.getItemCount());
                source.unregisterObserver((ChildObserver) this.childObservers.remove(source));
            }
        }
    }

    @Override
    public final void registerObserver(ListObserver listener) {
        this.observers.addObserver(listener);
        // A new observer is brought up to date with one insert of the whole current list at index
        // 0; with no items nothing is sent.
        if (this.items.size() > 0) {
            listener.onRangeInserted(0, this.items);
        }
    }

    @Override
    public final void unregisterObserver(ListObserver listener) {
        this.observers.removeObserver(listener);
    }

    @Override
    public final ItemViewHolderFactory getPrimaryFactory() {
        // Built on first request from the children present then; children added later are not
        // added here.
        if (this.primaryFactory == null) {
            this.primaryFactory = new CompositeFactory();
            Iterator i = this.sources.iterator();
            while (i.hasNext()) {
                this.primaryFactory.addFactory(((ItemSource) i.next()).getPrimaryFactory());
            }
        }
        return this.primaryFactory;
    }

    @Override
    public final ItemViewHolderFactory getSecondaryFactory() {
        if (this.secondaryFactory == null) {
            this.secondaryFactory = new CompositeFactory();
            Iterator i = this.sources.iterator();
            while (i.hasNext()) {
                this.secondaryFactory.addFactory(((ItemSource) i.next()).getSecondaryFactory());
            }
        }
        return this.secondaryFactory;
    }

    @Override
    public final List<BaseItem> getItems() {
        // Returns a copy, so callers can't change items through it; each call copies the whole
        // list.
        return new ArrayList(this.items);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void setProgressListener(SectionStateListener listener) {
    }

    @Override
    public final int getStrategy() {
        // Always reports the loaded state; progress listeners are ignored.
        return SectionState.LOADED;
    }

    final void removeItems(int offset, int count) {
        // For offset 4 and count 3, items 4 to 6 are removed and later items shift down by 3.
        this.items.subList(offset, offset + count).clear();
        this.observers.notifyRemoved(offset, count);
    }

    public final void insertItems(int offset, List<BaseItem> items) {
        // Inserts before notifying, so observers reading the list see the new items.
        this.items.addAll(offset, items);
        this.observers.notifyInserted(offset, items);
    }

    // Position of the source's first item in the combined list, or -1 if the source is not part of it.
    final int indexOf(ItemSource source) {
        boolean found = false;
        int index = 0;
        Iterator i = this.sources.iterator();
        while (i.hasNext()) {
            ItemSource child = (ItemSource) i.next();
            if (child == source) {
                found = true;
                break;
            }
            // For earlier children holding 2 and 5 items, the third child's offset is 2 + 5 = 7.
            index += child.getItemCount();
        }
        return found ? index : -1;
    }
}
