package unnamed;

/**
 * Integer constants, numbered from 1, for the corner of a view that ScaleAnimations scales
 * around (PivotPositionMap maps each to its pivot point).
 */
public final class PivotPosition {
    public static final int TOP_LEFT = 1;
    public static final int TOP_RIGHT = 2;
    public static final int BOTTOM_LEFT = 3;
    public static final int BOTTOM_RIGHT = 4;

    private static final int[] VALUES = {TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT};

    private PivotPosition() {
    }

    public static int[] values() {
        return VALUES.clone();
    }
}
