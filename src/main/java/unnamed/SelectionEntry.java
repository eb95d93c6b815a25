package unnamed;

/**
 * One selected row of a list, as the list's touch handling reports it: the row's adapter item.
 */
public final class SelectionEntry {
    public final Object data;

    public SelectionEntry(Object data) {
        this.data = data;
    }
}
