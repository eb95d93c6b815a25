package unnamed;

import java.util.Comparator;

/**
 * One row taken out of a list for a removal that can still be undone, with the place it had.
 */
public final class UndoEntry {
    /** By place in the list, first place first. */
    static final Comparator<UndoEntry> BY_POSITION = new Comparator<UndoEntry>() {
        @Override
        public int compare(UndoEntry a, UndoEntry b) {
            return a.position < b.position ? -1 : a.position == b.position ? 0 : 1;
        }
    };

    public final Object item;
    public final int position;

    public UndoEntry(Object item, int position) {
        this.item = item;
        this.position = position;
    }
}
