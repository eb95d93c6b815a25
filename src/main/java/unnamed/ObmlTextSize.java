package unnamed;

/**
 * Int constants, numbered from 1, for the obml_text_size setting, in the order of its entries
 * (small, medium, large, and extra large on small screens). Settings store them minus one; the
 * page engine takes them minus one as its text size level.
 */
public final class ObmlTextSize {
    public static final int SMALL = 1;
    public static final int NORMAL = 2;
    public static final int LARGE = 3;
    /** Offered only on small screens. */
    public static final int EXTRA_LARGE = 4;

    private static final int[] VALUES = {SMALL, NORMAL, LARGE, EXTRA_LARGE};

    private ObmlTextSize() {
    }

    /** Every constant in declaration order, so a stored index i reads back as element i. */
    public static int[] values() {
        return VALUES.clone();
    }
}
