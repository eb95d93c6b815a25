/*
 * Key view of an ArrayMapStorage. Single-key lookups and removals go straight to the storage by
 * key index, while bulk containsAll, removeAll and retainAll go through the Map that getMap
 * returns. Adding is unsupported, since a key alone has no value. Iteration, toArray and hashCode
 * all read column 0 of the storage.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

final class MapKeySet implements Set {
    final ArrayMapStorage map;

    MapKeySet(ArrayMapStorage arrayMapStorage) {
        this.map = arrayMapStorage;
    }

    public final boolean add(Object key) {
        // A key set view cannot add a key without a value.
        throw new UnsupportedOperationException();
    }

    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    public final void clear() {
        this.map.clear();
    }

    public final boolean contains(Object key) {
        // A negative index from indexOfKey means the key is absent.
        boolean found = this.map.indexOfKey(key) >= 0 ? true : false;
        return found;
    }

    public final boolean containsAll(Collection collection) {
        // Stops at the first key that is not in the map; an empty collection gives true.
        Map keys = this.map.getMap();
        Iterator iterator = collection.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                return true;
            }

            if (!keys.containsKey(iterator.next())) {
                return false;
            }
        }
    }

    public final boolean equals(Object obj) {
        // Set equality is delegated to ArrayMapStorage.setEquals.
        return ArrayMapStorage.setEquals(((Set) this), obj);
    }

    public final int hashCode() {
        // Sums the key hashes from the last position down, with null counting as 0, as the Set
        // hashCode contract requires. Example: keys with hashes 3 and 5 give 8.
        int i = this.map.getSize() - 1;
        int hash = 0;
        while (i >= 0) {
            Object key = this.map.getEntry(i, 0);
            hash += key == null ? 0 : key.hashCode();
            --i;
        }

        return hash;
    }

    public final boolean isEmpty() {
        boolean empty = this.map.getSize() == 0 ? true : false;
        return empty;
    }

    public final Iterator iterator() {
        // Column 0 selects the keys.
        return new ElementIterator(this.map, 0);
    }

    public final boolean remove(Object key) {
        int index = this.map.indexOfKey(key);
        // Returns true only when the key was found and removed at its index.
        if (index >= 0) {
            this.map.removeAt(index);
            return true;
        }

        return false;
    }

    public final boolean removeAll(Collection collection) {
        Map keys = this.map.getMap();
        int oldSize = keys.size();
        Iterator iterator = collection.iterator();
        while (iterator.hasNext()) {
            keys.remove(iterator.next());
        }

        // Reports a change by comparing the size before and after, so removing only absent keys
        // gives false.
        return oldSize != keys.size() ? true : false;
    }

    public final boolean retainAll(Collection collection) {
        return ArrayMapStorage.retainAllIn(this.map.getMap(), collection);
    }

    public final int size() {
        return this.map.getSize();
    }

    public final Object[] toArray() {
        // Column 0 selects the keys.
        return this.map.toObjectArray(0);
    }

    public final Object[] toArray(Object[] array) {
        return this.map.toTypedArray(array, 0);
    }
}
