package unnamed;

/**
 * A running expand or collapse of the rows that follow one row of the history list. The rows
 * position + 1 to position + count grow in (expand) or shrink away (collapse).
 */
public final class HistoryExpansion {
    /** The list's scroll offset when the expansion was set up. */
    public final int scrollY;
    public final int position;
    public final int count;
    public final boolean expand;

    public HistoryExpansion(int scrollY, int position, int count, boolean expand) {
        this.scrollY = scrollY;
        this.position = position;
        this.count = count;
        this.expand = expand;
    }

    /** Whether the row at index is one of the rows that grow or shrink. */
    public final boolean covers(int index) {
        return index > position && index <= position + count;
    }
}
