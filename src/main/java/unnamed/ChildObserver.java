/*
 * Relays change notifications from one child ItemSource into its ConcatenatedSource parent. Each
 * child-relative index is shifted by the child's start offset, taken from parent.indexOf, before
 * the parent's items and observers are updated. The offset is recomputed on every call, so it
 * follows earlier children growing or shrinking.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class ChildObserver implements ListObserver {
    final ConcatenatedSource parent;
    ItemSource source;

    /**
     * The byte argument is ignored.
     */
    public ChildObserver(ConcatenatedSource parent, ItemSource source, byte unused) {
        this(parent, source);
    }

    private ChildObserver(ConcatenatedSource parent, ItemSource source) {
        this.parent = parent;
        this.source = source;
    }

    @Override
    public final void onRangeInserted(int index, List newItems) {
        // For example, if earlier children hold 3 items, an insert at child index 2 lands at
        // parent index 5.
        this.parent.insertItems(this.parent.indexOf(this.source) + index, newItems);
    }

    @Override
    public final void onRangeRemoved(int index, int count) {
        this.parent.removeItems(this.parent.indexOf(this.source) + index, count);
    }

    @Override
    public final void onRangeChanged(int index, List newItems) {
        int pos = this.parent.indexOf(this.source) + index;
        Iterator i = newItems.iterator();
        while (i.hasNext()) {
            BaseItem item = (BaseItem) i.next();
            this.parent.items.set(pos, item);
            pos++;
        }
        // Observers hear of the change once, after every item in the range has been replaced.
        this.parent.observers.notifyChanged(this.parent.indexOf(this.source) + index, newItems);
    }
}
