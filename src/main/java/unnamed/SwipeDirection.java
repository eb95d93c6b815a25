/*
 * Int codes for vertical swipe direction. directionOf treats any move smaller than 1 either way as
 * none, a negative move as up and a positive move as down, so -0.5 gives DIRECTION_NONE.
 */
package unnamed;

final class SwipeDirection {
    public static final int DIRECTION_DOWN = 2;
    public static final int DIRECTION_NONE = 3;
    public static final int DIRECTION_UP = 1;
    private static final int[] directions = new int[]{DIRECTION_UP, DIRECTION_DOWN, DIRECTION_NONE};

    static int directionOf(float y) {
        return Math.abs(y) < 1.0f ? DIRECTION_NONE : y < 0.0f ? DIRECTION_UP : DIRECTION_DOWN;
    }

    protected SwipeDirection() {
    }
}
