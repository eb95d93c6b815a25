package unnamed;

/**
 * Int constants, numbered from 1, for how the theme chooser was closed, carried by
 * BoolIntPair.count: FIRST applied a theme, SECOND cancelled and THIRD dismissed it.
 */
public final class TripleKindConstants {
    public static final int FIRST = 1;
    public static final int SECOND = 2;
    public static final int THIRD = 3;

    private static final int[] VALUES = {FIRST, SECOND, THIRD};

    private TripleKindConstants() {
    }

    /** Every constant in declaration order, so a stored index i reads back as element i. */
    public static int[] values() {
        return VALUES.clone();
    }
}
