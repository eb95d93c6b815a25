package unnamed;

/**
 * The two orders of a pair, as one-based int constants.
 */
public final class PairOrderConstants {
    public static final int FIRST = 1;
    public static final int SECOND = 2;

    private static final int[] VALUES = {FIRST, SECOND};

    private PairOrderConstants() {
    }

    /** Every constant in declaration order. */
    public static int[] values() {
        return VALUES.clone();
    }
}
