package unnamed;

/**
 * States of the legacy omnibar's left button, as int constants starting at 1 (0 means no state
 * yet). OrdinalMaps turns them into OmniBarUpdater's switch cases.
 */
public final class LeftButtonStates {
    /** A page is loading: the button is hidden and the loading indicator shows. */
    public static final int LOADING = 1;
    /** The bar has suggestions or a finished load: the action icon with its label. */
    public static final int ACTION = 2;
    /** Idle on a device with a camera. */
    public static final int CAMERA = 3;
    /** Idle on a device without a camera; the button has no background. */
    public static final int NO_CAMERA = 4;

    private static final int[] VALUES = {LOADING, ACTION, CAMERA, NO_CAMERA};

    private LeftButtonStates() {
    }

    /** Every state in declaration order. */
    public static int[] values() {
        return VALUES.clone();
    }
}
