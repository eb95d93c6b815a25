/*
 * Keeps keys in ascending order in one array and their values at the same indexes in a parallel
 * array, found by binary search. Removal only marks a slot with DELETED. size() and the index
 * accessors compact first, while put compacts only when the arrays are full.
 */
package unnamed;

/**
 * Map from sorted long keys to objects. Removed entries are marked with {@link #DELETED}
 * and squeezed out lazily by {@code compact()}.
 */
public final class LongObjectMap implements Cloneable {
    public static final Object DELETED = new Object();
    public boolean needsCompaction = false;
    private long[] keys;
    public Object[] values;
    /**
     * Counts used slots including DELETED ones until compact runs; size() gives the live count.
     */
    public int size;

    @Override
    public final Object clone() {
        return copy();
    }

    private LongObjectMap(byte unused) {
        int initialSize = ArrayUtils.idealLongCount(10);
        keys = new long[initialSize];
        values = new Object[initialSize];
        size = 0;
    }

    public LongObjectMap() {
        this((byte) 0);
    }

    /**
     * Both arrays are cloned so the copy's inserts and removals leave this map alone; the stored
     * values themselves are shared.
     */
    private LongObjectMap copy() {
        LongObjectMap copy = null;
        try {
            copy = (LongObjectMap) super.clone();
            copy.keys = keys.clone();
            copy.values = values.clone();
        } catch (CloneNotSupportedException cse) {
        }
        return copy;
    }

    public final Object get(long key) {
        int index = ArrayUtils.binarySearchLongs(keys, size, key);
        // Returns null for a missing key, a removed key or a stored null, which callers cannot
        // tell apart.
        return index < 0 || values[index] == DELETED ? null : values[index];
    }

    public final void remove(long key) {
        int index = ArrayUtils.binarySearchLongs(keys, size, key);
        // Removing a missing or already removed key changes nothing and leaves needsCompaction as
        // it was.
        if (index >= 0 && values[index] != DELETED) {
            values[index] = DELETED;
            needsCompaction = true;
        }
    }

    /**
     * Slides live entries left over DELETED ones in one pass, keeping order. Example: keys
     * [1,4,6,8] with values [a,X,c,X], X being DELETED, and size 4: 6 moves to index 1 and size
     * becomes 2.
     */
    private void compact() {
        int count = size;
        long[] keys = this.keys;
        Object[] values = this.values;
        int dest = 0;
        for (int source = 0; source < count; source++) {
            Object val = values[source];
            if (val != DELETED) {
                if (source != dest) {
                    keys[dest] = keys[source];
                    values[dest] = val;
                    values[source] = null;
                }
                dest++;
            }
        }
        needsCompaction = false;
        size = dest;
    }

    public final void put(long key, Object value) {
        int index = ArrayUtils.binarySearchLongs(keys, size, key);
        // A found key, live or DELETED, is overwritten in place.
        if (index >= 0) {
            values[index] = value;
        } else {
            index = ~index;
            // A DELETED slot at the insertion point holds the next larger key, so reusing it keeps
            // the order. Example: keys [2,5,9] with 9 removed, put 7: insertion point 2 is
            // DELETED, so 7 takes it without shifting.
            if (index < size && values[index] == DELETED) {
                keys[index] = key;
                values[index] = value;
            } else {
                // When full with dead slots, compact instead of growing; the insertion point is
                // searched again because entries moved.
                if (needsCompaction && size >= keys.length) {
                    compact();
                    index = ~ArrayUtils.binarySearchLongs(keys, size, key);
                }
                if (size >= keys.length) {
                    int idealCapacity = ArrayUtils.idealLongCount(size + 1);
                    long[] nkeys = new long[idealCapacity];
                    Object[] nvalues = new Object[idealCapacity];
                    System.arraycopy(keys, 0, nkeys, 0, keys.length);
                    System.arraycopy(values, 0, nvalues, 0, values.length);
                    keys = nkeys;
                    values = nvalues;
                }
                if (size - index != 0) {
                    System.arraycopy(keys, index, keys, index + 1, size - index);
                    System.arraycopy(values, index, values, index + 1, size - index);
                }
                keys[index] = key;
                values[index] = value;
                size++;
            }
        }
    }

    public final int size() {
        if (needsCompaction) compact();
        return size;
    }

    private long keyAt(int index) {
        if (needsCompaction) compact();
        return keys[index];
    }

    public final Object valueAt(int index) {
        if (needsCompaction) compact();
        return values[index];
    }

    @Override
    public final String toString() {
        // size() compacts first, so the loop can use the size field and the accessors find nothing
        // left to compact.
        if (size() <= 0) return "{}";
        StringBuilder buffer = new StringBuilder(size * 28);
        buffer.append('{');
        for (int i = 0; i < size; i++) {
            if (i > 0) buffer.append(", ");
            long key = keyAt(i);
            buffer.append(key);
            buffer.append('=');
            Object value = valueAt(i);
            // A map stored inside itself prints a placeholder instead of recursing.
            if (value != this) buffer.append(value);
            else buffer.append("(this Map)");
        }
        buffer.append('}');
        return buffer.toString();
    }
}
