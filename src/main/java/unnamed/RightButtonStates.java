package unnamed;

/**
 * States of the legacy omnibar's right button, as int constants starting at 1 (0 means no state
 * yet). OrdinalMaps turns them into OmniBarUpdater's switch cases.
 */
public final class RightButtonStates {
    /** A page is loading. */
    public static final int LOADING = 1;
    /** No page is loading. */
    public static final int IDLE = 2;
    /** Shows the bar's default icon. */
    public static final int DEFAULT = 3;

    private static final int[] VALUES = {LOADING, IDLE, DEFAULT};

    private RightButtonStates() {
    }

    /** Every state in declaration order. */
    public static int[] values() {
        return VALUES.clone();
    }
}
