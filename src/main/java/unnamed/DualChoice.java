package unnamed;

/**
 * Integer constants for a choice between two values, numbered from 1.
 */
public final class DualChoice {
    public static final int FIRST = 1;
    public static final int SECOND = 2;

    private static final int[] VALUES = {FIRST, SECOND};

    private DualChoice() {
    }

    public static int[] values() {
        return VALUES.clone();
    }
}
