/*
 * Collection view over column 1 of an ArrayMapStorage. Reads go through getColumn, toColumnArray
 * and ElementIterator with column 1. Removals and clear write through to the storage, while add
 * and addAll throw UnsupportedOperationException.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

final class MapValuesCollection implements Collection {
    final ArrayMapStorage source;

    MapValuesCollection(ArrayMapStorage source) {
        this.source = source;
    }

    @Override
    public final boolean add(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        this.source.clear();
    }

    @Override
    public final boolean contains(Object o) {
        // Searches with source.indexOf, the same lookup that remove uses.
        return source.indexOf(o) >= 0;
    }

    @Override
    public final boolean containsAll(Collection c) {
        // Stops at the first missing element, and an empty argument gives true.
        Iterator i = c.iterator();
        while (i.hasNext()) {
            if (!this.contains(i.next())) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final boolean isEmpty() {
        return source.size() == 0;
    }

    @Override
    public final Iterator iterator() {
        return new ElementIterator(source, 1);
    }

    @Override
    public final boolean remove(Object o) {
        // Only the entry at the single index found by indexOf is removed.
        int index = this.source.indexOf(o);
        if (index >= 0) {
            this.source.removeAt(index);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final boolean removeAll(Collection c) {
        boolean changed = false;
        int size = this.source.size();

        // After removeAt, later entries shift down, so i and size step back to test the same slot
        // again. Example: [a, b, c] minus {a, b} drops a at slot 0, then b at slot 0, then keeps
        // c.
        for(int i = 0; i < size; ++i) {
            if (c.contains(this.source.getColumn(i, 1))) {
                this.source.removeAt(i);
                --i;
                --size;
                changed = true;
            }
        }

        return changed;
    }

    @Override
    public final boolean retainAll(Collection c) {
        boolean changed = false;
        int size = this.source.size();

        for(int i = 0; i < size; ++i) {
            // Uses the same step-back as removeAll but keeps only entries that c contains, so an
            // empty c empties the storage.
            if (!c.contains(this.source.getColumn(i, 1))) {
                this.source.removeAt(i);
                --i;
                --size;
                changed = true;
            }
        }

        return changed;
    }

    @Override
    public final int size() {
        return this.source.size();
    }

    @Override
    public final Object[] toArray() {
        return this.source.toColumnArray(1);
    }

    @Override
    public final Object[] toArray(Object[] array) {
        return this.source.toColumnArray(array, 1);
    }
}
