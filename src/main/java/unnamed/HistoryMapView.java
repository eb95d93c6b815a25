/*
 * Gives ArrayMapStorage access to an ArrayMap by passing each call to the map, and reads entries
 * by index and column straight from its key-value array.
 */
package unnamed;

import android.support.v4.util.ArrayMap;

import java.util.Map;

/**
 * Exposes an ArrayMap through the ArrayMapStorage callbacks.
 */
final class HistoryMapView extends ArrayMapStorage {
    final ArrayMap map;

    HistoryMapView(ArrayMap map) {
        super();
        this.map = map;
    }

    @Override
    protected final int size() {
        return this.map.entryCount;
    }

    @Override
    protected final Object getEntry(int index, int column) {
        // keyValues interleaves keys and values, so column 0 is the key and column 1 the value.
        // For example, index 2, column 1 reads slot 5.
        return this.map.keyValues[(index << 1) + column];
    }

    @Override
    protected final int indexOfKey(Object key) {
        return this.map.indexOfKey(key);
    }

    @Override
    protected final int indexOfValue(Object value) {
        return this.map.indexOfValue(value);
    }

    @Override
    protected final Map getMap() {
        return this.map;
    }

    @Override
    protected final void put(Object key, Object value) {
        map.put(key, value);
    }

    @Override
    protected final Object setValue(int index, Object value) {
        return this.map.setValueAt(index, value);
    }

    @Override
    protected final void removeAt(int index) {
        this.map.removeAt(index);
    }

    @Override
    protected final void clearAll() {
        this.map.clear();
    }
}
