package unnamed;

/**
 * Integer constants, numbered from 1, for how the bottom bar sits: fixed below the page, or over
 * the page and hiding with the other toolbars.
 */
public final class BarMode {
    public static final int FIXED = 1;
    public static final int OVERLAY = 2;

    private BarMode() {
    }
}
