/*
 * Three int constants numbered from 1; values() returns a copy, so callers cannot change the
 * shared array.
 */
package unnamed;

/**
 * Integer constants for three modes, numbered from 1.
 */
public final class Mode {
    public static final int FIRST = 1;
    public static final int SECOND = 2;
    public static final int THIRD = 3;

    private static final int[] VALUES = {FIRST, SECOND, THIRD};

    private Mode() {
    }

    public static int[] values() {
        return VALUES.clone();
    }
}
