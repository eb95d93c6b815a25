package unnamed;

/**
 * Where a URL opened through a RateDialogEvent came from, as int constants starting at 1; the
 * statistics count each kind.
 */
public final class PairStyleConstants {
    /** Typed by the user, in the search field or the suggestion list. */
    public static final int FIRST = 1;
    /** Opened from a synced favorite. */
    public static final int SECOND = 2;

    private static final int[] VALUES = {FIRST, SECOND};

    private PairStyleConstants() {
    }

    /** Every constant in declaration order. */
    public static int[] values() {
        return VALUES.clone();
    }
}
