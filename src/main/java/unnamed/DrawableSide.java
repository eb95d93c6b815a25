package unnamed;

/**
 * Integer constants, numbered from 1, for the side of a TextView that a compound drawable sits
 * on. values() is in the order of TextView.getCompoundDrawables(): left, top, right, bottom.
 */
public final class DrawableSide {
    public static final int LEFT = 1;
    public static final int TOP = 2;
    public static final int RIGHT = 3;
    public static final int BOTTOM = 4;

    private static final int[] VALUES = {LEFT, TOP, RIGHT, BOTTOM};

    private DrawableSide() {
    }

    public static int[] values() {
        return VALUES.clone();
    }
}
