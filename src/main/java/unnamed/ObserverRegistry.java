/*
 * Set of ListObservers with methods that send one insert, removal or change to each of them. An
 * observer added twice is held once, and observers are called in hash set order, not registration
 * order.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class ObserverRegistry {
    private final HashSet observers = new HashSet();

    public final void addObserver(ListObserver observer) {
        this.observers.add(observer);
    }

    public final void removeObserver(ListObserver observer) {
        this.observers.remove(observer);
    }

    public final void notifyInserted(int index, List items) {
        // Iterates a copy, so an observer adding or removing observers during its callback causes
        // no ConcurrentModificationException; such changes take effect from the next notification.
        Iterator i = new HashSet(this.observers).iterator();
        while (i.hasNext()) {
            ((ListObserver) i.next()).onRangeInserted(index, items);
        }
    }

    public final void notifyRemoved(int index, int count) {
        Iterator i = new HashSet(this.observers).iterator();
        while (i.hasNext()) {
            ((ListObserver) i.next()).onRangeRemoved(index, count);
        }
    }

    public final void notifyChanged(int index, List items) {
        Iterator i = new HashSet(this.observers).iterator();
        while (i.hasNext()) {
            ((ListObserver) i.next()).onRangeChanged(index, items);
        }
    }
}
