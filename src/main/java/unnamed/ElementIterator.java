/*
 * Walks an ArrayMapStorage by index, asks getEntry for each slot with a fixed kind, and can delete
 * the last returned slot through removeAt.
 */
package unnamed;

import java.util.Iterator;

final class ElementIterator implements Iterator {
    int index;
    final ArrayMapStorage owner;
    boolean canRemove;
    final int kind;
    int size;

    ElementIterator(ArrayMapStorage owner, int kind) {
        this.owner = owner;
        this.canRemove = false;
        this.kind = kind;
        this.size = owner.getSize();
    }

    @Override
    public final boolean hasNext() {
        return index < size;
    }

    @Override
    public final Object next() {
        Object result = owner.getEntry(index, kind);
        ++index;
        canRemove = true;
        return result;
    }

    @Override
    public final void remove() {
        if (!canRemove) {
            throw new IllegalStateException();
        }
        // Stepping index and size back makes the next call read the same index over one fewer
        // entry; canRemove allows one removal per next.
        --index;
        --size;
        canRemove = false;
        owner.removeAt(index);
    }
}
