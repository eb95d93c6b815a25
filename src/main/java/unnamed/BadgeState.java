package unnamed;

/**
 * States of the ad-block badge, as int constants numbered from 1 (BadgeController.mode).
 */
public final class BadgeState {
    /** Not shown. */
    public static final int HIDDEN = 1;
    /** The counter shows the number of blocked ads. */
    public static final int COUNTING = 2;
    /** The badge slides in. */
    public static final int SHOWING = 3;
    /** The label next to the counter is out. */
    public static final int LABEL_SHOWN = 4;

    private static final int[] VALUES = {HIDDEN, COUNTING, SHOWING, LABEL_SHOWN};

    private BadgeState() {
    }

    /** Every constant in declaration order. */
    public static int[] values() {
        return VALUES.clone();
    }
}
