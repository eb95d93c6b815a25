/*
 * Fixed-capacity stack of reusable objects. release pushes an object if there is room, and acquire
 * pops the most recently released one, or returns null when the pool is empty.
 */
package unnamed;

public final class ObjectPool {
    int size;
    final Object[] items;

    public ObjectPool(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        this.items = new Object[maxSize];
    }

    public final Object acquire() {
        if (this.size <= 0) {
            return null;
        }
        this.size--;
        Object item = this.items[this.size];
        // Clears the slot so the pool no longer references the handed-out object.
        this.items[this.size] = null;
        return item;
    }

    public final boolean release(Object object) {
        int i = 0;
        int found = 0;
        while (i < this.size) {
            // Identity comparison. Releasing an object already pooled throws, and a full pool
            // returns false instead of storing the object.
            if (this.items[i] == object) {
                found = 1;
                break;
            }
            i++;
        }
        if (found != 0) {
            throw new IllegalStateException("Already in the pool!");
        } else if (this.size >= this.items.length) {
            return false;
        } else {
            this.items[this.size] = object;
            this.size++;
            return true;
        }
    }
}
