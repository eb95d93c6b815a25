package unnamed;

/**
 * Int constants, numbered from 1, carried by PairTypeEvent to the statistics. FIRST is sent when
 * the data savings screen opens.
 */
public final class PairTypeConstants {
    public static final int FIRST = 1;
    public static final int SECOND = 2;

    private static final int[] VALUES = {FIRST, SECOND};

    private PairTypeConstants() {
    }

    /** Every constant in declaration order, so a stored index i reads back as element i. */
    public static int[] values() {
        return VALUES.clone();
    }
}
