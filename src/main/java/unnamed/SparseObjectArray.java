/*
 * Maps int keys to objects using two parallel arrays kept sorted by key and searched by binary
 * search. A slot holding DELETED counts as removed, and garbage records that such slots exist. gc
 * squeezes them out; size, keyAt and valueAt run gc first, so indexes count only live entries. put
 * reuses a deleted slot at the insertion point, and otherwise grows the arrays and shifts entries.
 */
package unnamed;

public final class SparseObjectArray implements Cloneable {
  // Marks a removed slot until gc() compacts the arrays
  public static final Object DELETED = new Object();
  public int[] keys;
  public Object[] values;
  public int count;
  public boolean garbage = false;

  @Override
  public final Object clone() {
    return copy();
  }

  public SparseObjectArray(int initialCapacity) {
    // Capacity 0 shares the library's empty arrays, and the first put grows them. Any other
    // capacity is rounded by idealIntCount.
    if (initialCapacity == 0) {
      keys = ArrayUtils.EMPTY_INTS;
      values = ArrayUtils.EMPTY_OBJECTS;
    } else {
      initialCapacity = ArrayUtils.idealIntCount(initialCapacity);
      keys = new int[initialCapacity];
      values = new Object[initialCapacity];
    }
    count = 0;
  }

  public SparseObjectArray() {
    this(10);
  }

  private SparseObjectArray copy() {
    SparseObjectArray clone = null;
    try {
      clone = (SparseObjectArray) super.clone();
      clone.keys = this.keys.clone();
      clone.values = this.values.clone();
      return clone;
    } catch (CloneNotSupportedException e) {
      return clone;
    }
  }

  /**
   * Compacts with two indexes: i reads and o writes. Live entries move down in order, so keys stay
   * sorted, and each vacated value slot is nulled. For example, values [A, DELETED, B] with count
   * 3 become [A, B, null] with count 2.
   */
  public final void gc() {
    int n = this.count;
    int o = 0;
    int[] keys = this.keys;
    Object[] values = this.values;
    for (int i = 0; i < n; i++) {
      Object val = values[i];
      if (val != DELETED) {
        if (i != o) {
          keys[o] = keys[i];
          values[o] = val;
          values[i] = null;
        }
        o++;
      }
    }
    this.garbage = false;
    this.count = o;
  }

  public final void put(int key, Object value) {
    // A non-negative result is an existing key, whose value is replaced in place; otherwise ~i is
    // the insertion point. For example, with keys [2, 5, 9], putting 7 gives index 2.
    int i = ArrayUtils.binarySearchInts(this.keys, this.count, key);
    if (i >= 0) {
      this.values[i] = value;
      return;
    }
    i = ~i;
    // A deleted slot at exactly the insertion point can take the key without shifting, because key
    // order still holds.
    if (i < this.count && this.values[i] == DELETED) {
      this.keys[i] = key;
      this.values[i] = value;
    } else {
      // Compaction happens only when the arrays are full and hold garbage. The insertion point
      // moves after gc, so the key is searched again.
      if (this.garbage && this.count >= this.keys.length) {
        gc();
        i = ~ArrayUtils.binarySearchInts(this.keys, this.count, key);
      }
      if (this.count >= this.keys.length) {
        int n = ArrayUtils.idealIntCount(this.count + 1);
        int[] nkeys = new int[n];
        Object[] nvalues = new Object[n];
        System.arraycopy(this.keys, 0, nkeys, 0, this.keys.length);
        System.arraycopy(this.values, 0, nvalues, 0, this.values.length);
        this.keys = nkeys;
        this.values = nvalues;
      }
      // Shifts the tail one place right to open slot i for the new entry.
      if (this.count - i != 0) {
        System.arraycopy(this.keys, i, this.keys, i + 1, this.count - i);
        System.arraycopy(this.values, i, this.values, i + 1, this.count - i);
      }
      this.keys[i] = key;
      this.values[i] = value;
      this.count++;
    }
  }

  public final int size() {
    if (this.garbage) {
      gc();
    }
    return this.count;
  }

  public final int keyAt(int index) {
    if (this.garbage) {
      gc();
    }
    return this.keys[index];
  }

  public final Object valueAt(int index) {
    if (this.garbage) {
      gc();
    }
    return this.values[index];
  }

  /**
   * Nulls the live value references so those objects can be collected; the arrays keep their
   * capacity.
   */
  public final void clear() {
    int n = this.count;
    Object[] values = this.values;
    for (int i = 0; i < n; i++) {
      values[i] = null;
    }
    this.count = 0;
    this.garbage = false;
  }

  @Override
  public final String toString() {
    if (size() <= 0) {
      return "{}";
    }
    // size() has already compacted, so keyAt and valueAt do not run gc again inside the loop. The
    // factor 28 only sets the builder's starting capacity.
    StringBuilder buffer = new StringBuilder(this.count * 28);
    buffer.append('{');
    int i = 0;
    while (i < this.count) {
      if (i > 0) {
        buffer.append(", ");
      }
      buffer.append(keyAt(i));
      buffer.append('=');
      Object value = valueAt(i);
      // A value that is this map itself prints as "(this Map)", which stops toString from calling
      // itself without end.
      if (value != this) {
        buffer.append(value);
      } else {
        buffer.append("(this Map)");
      }
      i++;
    }
    buffer.append('}');
    return buffer.toString();
  }
}
