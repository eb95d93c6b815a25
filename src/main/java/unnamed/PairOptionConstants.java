package unnamed;

/**
 * Integer constants, numbered from 1, for the two history directions of the toolbar buttons that
 * a Range event carries: FIRST is back and SECOND is forward.
 */
public final class PairOptionConstants {
    public static final int FIRST = 1;
    public static final int SECOND = 2;

    private static final int[] VALUES = {FIRST, SECOND};

    private PairOptionConstants() {
    }

    public static int[] values() {
        return VALUES.clone();
    }
}
