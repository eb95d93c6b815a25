/*
 * Walks the entries of an ArrayMapStorage by position and acts as the entry itself. next advances
 * the index and returns this same object, so each Map.Entry method reads column 0 (key) or column
 * 1 (value) at the current index. A returned entry therefore changes as iteration goes on and
 * cannot be kept. The entry methods and remove need a preceding next, and remove clears that flag,
 * so a second remove without a next throws.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

final class MapEntryIterator implements Iterator, Map.Entry {
    final ArrayMapStorage map;
    /**
     * True between next and remove; every entry accessor and remove check it.
     */
    boolean entryValid;
    int lastIndex;
    int index;

    MapEntryIterator(ArrayMapStorage arrayMapStorage) {
        this.map = arrayMapStorage;
        this.entryValid = false;
        // Position of the last entry. Only remove lowers it after construction. With an empty map
        // it is -1, so hasNext is false at once.
        this.lastIndex = arrayMapStorage.getSize() - 1;
        // Starts before the first entry; the first next moves it to 0.
        this.index = -1;
    }

    public final boolean equals(Object obj) {
        if(!this.entryValid) {
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }
        if(!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry other = (Map.Entry)obj;
        // Equal only when both the key and the value match under ArrayUtils.equal.
        return (ArrayUtils.equal(other.getKey(), this.map.getEntry(this.index, 0))) ? ArrayUtils.equal(other.getValue(), this.map.getEntry(this.index, 1)) : false;
    }

    public final Object getKey() {
        if(!this.entryValid) {
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }
        return this.map.getEntry(this.index, 0);
    }

    public final Object getValue() {
        if(!this.entryValid) {
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }
        return this.map.getEntry(this.index, 1);
    }

    public final int hashCode() {
        if(!this.entryValid) {
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }

        Object objKey = this.map.getEntry(this.index, 0);
        Object objVal = this.map.getEntry(this.index, 1);
        // A null key or value counts as 0, and the two are combined with XOR, as the Map.Entry
        // hashCode contract requires.
        int hashKey = objKey == null ? 0 : ((Object)objKey).hashCode();
        int hashVal = objVal == null ? 0 : ((Object)objVal).hashCode();
        return hashVal ^ hashKey;
    }

    public final boolean hasNext() {
        return this.index < this.lastIndex;
    }

    public final Object next() {
        ++this.index;
        this.entryValid = true;
        return ((Object)this);
    }

    public final void remove() {
        if(!this.entryValid) {
            throw new IllegalStateException();
        }

        // index and lastIndex both drop by one, so the walk covers the remaining count. Example:
        // with 3 entries and index 1, afterwards index is 0 and lastIndex is 1, so the next call
        // revisits position 1 and hasNext turns false after it.
        this.map.removeAt(this.index);
        --this.index;
        --this.lastIndex;
        this.entryValid = false;
    }

    public final Object setValue(Object value) {
        if(!this.entryValid) {
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }
        // Replaces the value at the current index and returns whatever setValueAt returns.
        return this.map.setValueAt(this.index, value);
    }

    public final String toString() {
        // Throws like the accessors when there is no valid entry.
        return this.getKey() + "=" + this.getValue();
    }
}
