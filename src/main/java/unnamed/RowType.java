package unnamed;

/**
 * Kinds of rows in the history list. Values start at 1.
 */
public final class RowType {
    /** The spacer at the top of a non-empty list. */
    public static final int HEADER = 1;
    /** A collapsible group of visits to one site. */
    public static final int SECTION = 2;
    /** One visited page. */
    public static final int ENTRY = 3;

    private static final int[] VALUES = {HEADER, SECTION, ENTRY};

    private RowType() {
    }

    /** Every constant in declaration order. */
    public static int[] values() {
        return VALUES.clone();
    }
}
