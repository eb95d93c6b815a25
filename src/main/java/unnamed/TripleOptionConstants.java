package unnamed;

/**
 * The three app layouts (setting "app_layout"), as int constants numbered from 1 in the order the
 * settings list them. Settings store them minus one.
 */
public final class TripleOptionConstants {
    public static final int FIRST = 1;
    public static final int SECOND = 2;
    public static final int THIRD = 3;
    /** The layout whose navigation sits in the bar at the bottom of the screen. */
    public static final int BOTTOM = SECOND;

    private static final int[] VALUES = {FIRST, SECOND, THIRD};

    private TripleOptionConstants() {
    }

    /** Every constant in declaration order, so a stored index i reads back as element i. */
    public static int[] values() {
        return VALUES.clone();
    }
}
