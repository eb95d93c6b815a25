/*
 * Map kept in two parallel arrays: hashes holds key hashes in ascending order, and array holds
 * each key and its value side by side, key i at 2i and value i at 2i+1. Lookups binary-search the
 * hashes, then scan the run of equal hashes for a matching key; inserts and removals shift the
 * tail of both arrays. Arrays of capacity 4 and 8 are recycled through static pools that every
 * instance shares, locked on ArrayMap.class. Null keys are allowed and stored under hash 0.
 */
package unnamed;

import android.support.v4.util.ArrayMap;

import java.util.Map;

public class ObjectArrayMap {
    /**
     * hashes[i] is the hash of the key at array[2i]; only the first size entries hold live data.
     */
    public int[] hashes;
    public Object[] array;
    /**
     * Number of live entries, at most hashes.length.
     */
    public int size;

    /**
     * Pool heads for recycled arrays, guarded by ArrayMap.class. cachedArrays4 and cacheSize8
     * serve capacity 8; cachedArrays8 and cacheSize4 serve capacity 4.
     */
    static Object[] cachedArrays4;
    static int cacheSize8;
    static Object[] cachedArrays8;
    static int cacheSize4;

    // Binary search by hash, then scan the neighbours with the same hash for an equal key.
    private int indexOf(Object key, int hash) {
        int len = size;
        if(len == 0) {
            return -1;
        } else {
            // A negative result means the hash is absent and is returned as is; put reads it as
            // the complement of the insertion point.
            int index = ArrayUtils.binarySearchInts(hashes, len, hash);
            // The slot has the right hash but a different key; colliding keys sit next to each
            // other, so the search goes forward first, then backward.
            if(index >= 0 && !key.equals(array[index << 1])) {
                int end = index + 1;
                while(end < len && hashes[end] == hash) {
                    if(key.equals(array[end << 1])) {
                        return end;
                    }
                    ++end;
                }

                index = index - 1;

                while(index >= 0 && hashes[index] == hash) {
                    if(key.equals(array[index << 1])) {
                        return index;
                    }
                    --index;
                }

                // No equal key among the collisions, so this returns the complement of the slot
                // just past the run and put adds the new key after its equal-hash neighbours.
                // Example: hashes {5, 7, 7, 9}, the search lands on 1, neither 7-key matches, end
                // becomes 3, result ~3 = -4.
                return ~end;
            } else {
                return index;
            }
        }
    }

    private int indexOfNull() {
        int len = size;
        if(len == 0) {
            return -1;
        } else {
            // Same collision walk as indexOf, looking for the null key under hash 0; a non-null
            // key whose hashCode is 0 can share that run.
            int index = ArrayUtils.binarySearchInts(hashes, len, 0);
            if(index >= 0 && array[index << 1] != null) {
                int end = index + 1;

                while(end < len && hashes[end] == 0) {
                    if(array[end << 1] == null) {
                        return end;
                    }

                    ++end;
                }

                --index;

                while(index >= 0 && hashes[index] == 0) {
                    if(array[index << 1] == null) {
                        return index;
                    }

                    --index;
                }

                return ~end;
            } else {
                return index;
            }
        }
    }

    // Reuses pooled arrays of size 8 or 4 when available.
    private void allocArrays(int count) {
        if(count == 8) {
            synchronized(ArrayMap.class) {
                if(cachedArrays4 != null) {
                    // Takes the head of the pool: the pooled object array becomes array, slot 0
                    // gives the next pooled array and slot 1 the matching hashes, and both slots
                    // are nulled so the reused array starts clean.
                    Object[] pooled = cachedArrays4;
                    array = pooled;
                    cachedArrays4 = (Object[])pooled[0];
                    hashes = (int[])pooled[1];
                    pooled[1] = null;
                    pooled[0] = null;
                    --cacheSize8;
                    return;
                }
            }
        } else if(count == 4) {
            synchronized(ArrayMap.class) {
                if(cachedArrays8 != null) {
                    Object[] pooled = cachedArrays8;
                    array = pooled;
                    cachedArrays8 = (Object[])pooled[0];
                    hashes = (int[])pooled[1];
                    pooled[1] = null;
                    pooled[0] = null;
                    --cacheSize4;
                    return;
                }
            }
        }

        // Pool empty, or count is not 4 or 8: new arrays, with twice as many object slots as
        // hashes.
        hashes = new int[count];
        array = new Object[count << 1];
    }

    // Keeps up to 10 arrays of size 8 or 4; slot 0 links to the next pooled array, slot 1 holds the hashes.
    private static void freeArrays(int[] oldHashes, Object[] oldArray, int oldSize) {
        // Chosen by the old capacity; arrays of any other size are not pooled.
        if(oldHashes.length == 8) {
            synchronized(ArrayMap.class) {
                if(cacheSize8 < 10) {
                    oldArray[0] = cachedArrays4;
                    oldArray[1] = oldHashes;

                    // Clears the old keys and values past slots 0 and 1 so the pool does not keep
                    // them reachable; only the first oldSize entries can hold anything. Example:
                    // oldSize 3 clears slots 5 down to 2.
                    for(int i = (oldSize << 1) - 1; i >= 2; --i) {
                        oldArray[i] = null;
                    }

                    cachedArrays4 = oldArray;
                    ++cacheSize8;
                }
            }
        } else if(oldHashes.length == 4) {
            synchronized(ArrayMap.class) {
                if(cacheSize4 < 10) {
                    oldArray[0] = cachedArrays8;
                    oldArray[1] = oldHashes;

                    for(int i = (oldSize << 1) - 1; i >= 2; --i) {
                        oldArray[i] = null;
                    }

                    cachedArrays8 = oldArray;
                    ++cacheSize4;
                }
            }
        }
    }

    public ObjectArrayMap() {
        // Starts on the shared empty arrays; the first put grows to capacity 4.
        hashes = ArrayUtils.EMPTY_INTS;
        array = ArrayUtils.EMPTY_OBJECTS;
        size = 0;
    }

    public ObjectArrayMap(int capacity) {
        if(capacity == 0) {
            hashes = ArrayUtils.EMPTY_INTS;
            array = ArrayUtils.EMPTY_OBJECTS;
        } else {
            // A capacity of 4 or 8 may come from the pool; any other value allocates exactly that
            // capacity.
            allocArrays(capacity);
        }

        this.size = 0;
    }

    public void clear() {
        // Only a non-empty map gives its arrays to the pool and falls back to the shared empty
        // arrays; an empty one keeps whatever capacity it has.
        if(size != 0) {
            freeArrays(hashes, array, size);
            hashes = ArrayUtils.EMPTY_INTS;
            array = ArrayUtils.EMPTY_OBJECTS;
            size = 0;
        }
    }

    public final void ensureCapacity(int newSize) {
        // Grows only; asking for less than the current capacity does nothing.
        if(hashes.length < newSize) {
            int[] oldHashes = hashes;
            Object[] oldArray = array;
            allocArrays(newSize);
            // Copies before freeArrays runs, because freeing clears the old object array's slots
            // and reuses it as a pool link.
            if(size > 0) {
                System.arraycopy(oldHashes, 0, hashes, 0, size);
                System.arraycopy(oldArray, 0, array, 0, size << 1);
            }

            freeArrays(oldHashes, oldArray, size);
        }
    }

    public boolean containsKey(Object key) {
        return indexOfKey(key) >= 0;
    }

    public final int indexOfKey(Object key) {
        // A null key takes a separate path because it has no hashCode to call.
        return key == null? indexOfNull(): indexOf(key, key.hashCode());
    }

    final int indexOfValue(Object value) {
        // Values sit in the odd slots, so the scan starts at 1, steps by 2 and returns the entry
        // index i >> 1: a match in slot 5 is entry 2. The scan is linear, unlike key lookup.
        int end = size << 1;
        Object[] values = array;
        int i;
        if(value == null) {
            i = 1;

            while(i < end) {
                if(values[i] == null) {
                    return i >> 1;
                }

                i += 2;
            }
        } else {
            i = 1;

            while(i < end) {
                if(value.equals(values[i])) {
                    return i >> 1;
                }

                i += 2;
            }
        }

        return -1;
    }

    public boolean containsValue(Object value) {
        return indexOfValue(value) >= 0;
    }

    public Object get(Object key) {
        int index = indexOfKey(key);
        // A missing key and a key mapped to null both return null; containsKey tells them apart.
        return index >= 0? array[(index << 1) + 1]: null;
    }

    /**
     * Expects 0 <= index < size; the backing array can be longer than the live entries.
     */
    public final Object keyAt(int index) {
        return array[index << 1];
    }

    public final Object valueAt(int index) {
        return array[(index << 1) + 1];
    }

    public final Object setValueAt(int index, Object newValue) {
        int valueIdx = (index << 1) + 1;
        Object result = array[valueIdx];
        array[valueIdx] = newValue;
        return result;
    }

    public boolean isEmpty() {
        return size <= 0;
    }

    public Object put(Object key, Object value) {
        int hash;
        int index;
        if(key == null) {
            hash = 0;
            index = indexOfNull();
        } else {
            hash = key.hashCode();
            index = indexOf(key, hash);
        }

        Object previous;
        if(index >= 0) {
            // Existing key: only the value slot changes, size stays the same and the old value is
            // returned.
            index = (index << 1) + 1;
            previous = array[index];
            array[index] = value;
        } else {
            // Not found: the complement turns back into the insertion point that keeps hashes
            // sorted.
            index = ~index;
            if(size >= hashes.length) {
                int arrayNewSize;
                // Growth steps: a full map of 0 to 3 entries goes to 4, one of 4 to 7 goes to 8,
                // and from 8 on it grows by half, e.g. 8 to 12 to 18.
                if(size >= 8) {
                    arrayNewSize = size + (size >> 1);
                } else if(size >= 4) {
                    arrayNewSize = 8;
                } else {
                    arrayNewSize = 4;
                }

                int[] oldHashes = hashes;
                Object[] oldArray = array;
                allocArrays(arrayNewSize);
                // Copies everything before freeArrays, which clears the old object array when it
                // pools it.
                if(hashes.length > 0) {
                    System.arraycopy(oldHashes, 0, hashes, 0, oldHashes.length);
                    System.arraycopy(oldArray, 0, array, 0, oldArray.length);
                }

                freeArrays(oldHashes, oldArray, size);
            }

            // Opens a gap at the insertion point by moving later hashes one place and later
            // key/value pairs two slots.
            if(index < size) {
                System.arraycopy(hashes, index, hashes, index + 1, size - index);
                System.arraycopy(array, index << 1, array, index + 1 << 1, size - index << 1);
            }

            hashes[index] = hash;
            array[index << 1] = key;
            array[(index << 1) + 1] = value;
            ++size;
            previous = null;
        }

        return previous;
    }

    public Object remove(Object key) {
        int index = indexOfKey(key);
        return index >= 0? removeAt(index): null;
    }

    public final Object removeAt(int index) {
        Object old = array[(index << 1) + 1];
        // Removing the last entry gives the arrays to the pool and goes back to the shared empty
        // arrays.
        if(size <= 1) {
            freeArrays(hashes, array, size);
            hashes = ArrayUtils.EMPTY_INTS;
            array = ArrayUtils.EMPTY_OBJECTS;
            size = 0;
        } else if(hashes.length > 8 && size < hashes.length / 3) {
            int newSize;
            if(size > 8) {
                newSize = size + (size >> 1);
            } else {
                newSize = 8;
            }

            int[] oldHashes = this.hashes;
            Object[] oldArray = this.array;
            this.allocArrays(newSize);
            // Size drops first, so the tail copy below moves the size - index entries that follow
            // the removed one.
            --this.size;
            if(index > 0) {
                System.arraycopy(oldHashes, 0, this.hashes, 0, index);
                System.arraycopy(oldArray, 0, this.array, 0, index << 1);
            }

            if(index < this.size) {
                System.arraycopy(oldHashes, index + 1, this.hashes, index, this.size - index);
                System.arraycopy(oldArray, index + 1 << 1, this.array, index << 1, this.size - index << 1);
            }
        } else {
            --this.size;
            if(index < this.size) {
                System.arraycopy(this.hashes, index + 1, this.hashes, index, this.size - index);
                System.arraycopy(this.array, index + 1 << 1, this.array, index << 1, this.size - index << 1);
            }

            // Nulls the vacated last pair so the removed key and value are not kept reachable.
            this.array[this.size << 1] = null;
            this.array[(this.size << 1) + 1] = null;
        }

        return old;
    }

    public int size() {
        return size;
    }

    @Override
    public boolean equals(Object object) {
        boolean result;
        if(this == object) {
            result = true;
        } else {
            // Compares against any java.util.Map: same size and every key mapped to an equal
            // value, where a null value needs containsKey to tell a null mapping from a missing
            // key.
            if(object instanceof Map) {
                Map map = (Map)object;
                if(this.size() != map.size()) {
                    result = false;
                } else {
                    try {
                        for(int i = 0; i < size; ++i) {
                            Object key = this.keyAt(i);
                            Object mine = this.valueAt(i);
                            Object theirs = map.get(key);
                            if(mine == null) {
                                if(theirs != null || !map.containsKey(key)) {
                                    return false;
                                }
                            } else if(!mine.equals(theirs)) {
                                return false;
                            }
                        }

                        return true;
                    } catch (NullPointerException ignored) {
                        return false;
                    } catch (ClassCastException ignored) {
                        return false;
                    }
                }
            } else {
                result = false;
            }

            return result;
        }

        return result;
    }

    @Override
    public int hashCode() {
        int[] hashArray = this.hashes;
        Object[] values = this.array;
        int valueIndex = 1;
        int result = 0;
        int i = 0;

        while(i < this.size) {
            Object value = values[valueIndex];
            int hash = hashArray[i];
            int valueHash;
            if(value == null) {
                valueHash = 0;
            } else {
                valueHash = value.hashCode();
            }

            // Adds key hash XOR value hash for each entry, the formula java.util.Map specifies, so
            // equal maps hash alike; a null value adds 0.
            result += hash ^ valueHash;
            ++i;
            valueIndex += 2;
        }

        return result;
    }

    @Override
    public String toString() {
        String text;
        if(this.isEmpty()) {
            text = "{}";
        } else {
            // Reserves about 28 characters per entry up front.
            StringBuilder builder = new StringBuilder(this.size * 28);
            builder.append('{');
            int i = 0;

            while(i < this.size) {
                if(i > 0) {
                    builder.append(", ");
                }

                Object item = this.keyAt(i);
                // A map that holds itself prints "(this Map)" instead of recursing into its own
                // toString.
                if(item != this) {
                    builder.append(item);
                } else {
                    builder.append("(this Map)");
                }

                builder.append('=');
                item = this.valueAt(i);
                if(item != this) {
                    builder.append(item);
                } else {
                    builder.append("(this Map)");
                }

                ++i;
            }

            builder.append('}');
            text = builder.toString();
        }

        return text;
    }
}
