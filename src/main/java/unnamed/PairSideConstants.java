package unnamed;

/**
 * Which OmniBar field a submit went to against its kind, posted as an IntMessage code (starting
 * at 1) for the statistics.
 */
public final class PairSideConstants {
    /** Text that is not a URL was submitted from the URL field. */
    public static final int FIRST = 1;
    /** A URL was submitted from the search field. */
    public static final int SECOND = 2;

    private static final int[] VALUES = {FIRST, SECOND};

    private PairSideConstants() {
    }

    /** Every constant in declaration order. */
    public static int[] values() {
        return VALUES.clone();
    }
}
