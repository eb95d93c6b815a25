package unnamed;

/**
 * Source of a cool-dial suggestion, as int constants starting at 1.
 */
public final class ViewModeConstants {
    /** Suggested by the server; suggestions parsed from its answer get this source. */
    public static final int FIRST = 1;
    /** Taken from the browsing history. */
    public static final int SECOND = 2;

    private static final int[] VALUES = {FIRST, SECOND};

    private ViewModeConstants() {
    }

    /** Every constant in declaration order. */
    public static int[] values() {
        return VALUES.clone();
    }
}
