package unnamed;

/**
 * One row of the history list.
 */
public abstract class HistoryRow {
    /** One of the RowType constants. */
    public abstract int getType();

    /** The id that identifies the row across reloads. */
    public abstract int getId();
}
