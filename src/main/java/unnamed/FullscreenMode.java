package unnamed;

/**
 * Int constants, numbered from 1, for the fullscreen setting, in the order of its entries (on,
 * off, automatic). Settings store them minus one.
 */
public final class FullscreenMode {
    public static final int ON = 1;
    public static final int OFF = 2;
    public static final int AUTO = 3;

    private static final int[] VALUES = {ON, OFF, AUTO};

    private FullscreenMode() {
    }

    /** Every constant in declaration order, so a stored index i reads back as element i. */
    public static int[] values() {
        return VALUES.clone();
    }
}
