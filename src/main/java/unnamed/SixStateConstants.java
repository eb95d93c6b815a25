package unnamed;

/**
 * Search category of a cool-dial suggestion, as int constants starting at 1.
 */
public final class SixStateConstants {
    /** Web; suggestions parsed from the server get this category. */
    public static final int FIRST = 1;
    /** Apps. */
    public static final int SECOND = 2;
    /** Images. */
    public static final int THIRD = 3;
    /** Shopping. */
    public static final int FOURTH = 4;
    /** Video. */
    public static final int FIFTH = 5;
    /** News. */
    public static final int SIXTH = 6;

    private static final int[] VALUES = {FIRST, SECOND, THIRD, FOURTH, FIFTH, SIXTH};

    private SixStateConstants() {
    }

    /** Every constant in declaration order. */
    public static int[] values() {
        return VALUES.clone();
    }
}
