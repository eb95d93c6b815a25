/*
 * List of items that notifies weakly held ListListeners of each insert. addAll prepends and
 * PagedList.addBack appends. Both drop items already present when removeDuplicates is set, which
 * the only constructor always does.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ObservableList implements Iterable {
    public final List items = new ArrayList();
    public final List listeners = new ArrayList();
    final boolean removeDuplicates;

    public ObservableList() {
        this.removeDuplicates = true;
    }

    public final void addListener(ListListener callback) {
        // Held weakly, so a listener with no other strong reference can be collected and is then
        // skipped.
        this.listeners.add(new WeakReference(callback));
    }

    public final int addAll(List items) {
        int addedCount;
        if (items == null) {
            // Null input still notifies, with an empty range at 0.
            notifyChanged(0, 0);
            addedCount = 0;
        } else {
            List itemsCopy = this.removeDuplicates ? filterDuplicates(items) : items;
            this.items.addAll(0, itemsCopy);
            addedCount = itemsCopy.size();
            notifyChanged(0, addedCount);
        }
        return addedCount;
    }

    final void notifyChanged(int position, int count) {
        for (WeakReference ref : (List<WeakReference>) this.listeners) {
            ListListener listener = (ListListener) ref.get();
            if (listener != null) {
                listener.onChanged(this, position, count);
            }
        }
    }

    final List filterDuplicates(List list) {
        boolean hasDuplicates = false;
        List result = new ArrayList(list.size());
        for (Object item : list) {
            // Compares with equals, dropping items already in the list and repeats within the
            // input; with existing a and input a, b, b the result is b. Both scans are linear, so
            // the cost grows with both sizes.
            if (this.items.contains(item) || result.contains(item)) {
                hasDuplicates = true;
            } else {
                result.add(item);
            }
        }
        // Returns the input itself when nothing was dropped.
        return hasDuplicates ? result : list;
    }

    public final List copy() {
        // Snapshot copy that later changes to items do not affect.
        return new ArrayList(this.items);
    }

    @Override
    public final Iterator iterator() {
        return this.items.iterator();
    }
}
