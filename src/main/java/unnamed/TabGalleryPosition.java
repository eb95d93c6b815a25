package unnamed;

/**
 * Integer constants, numbered from 1, for where the tab gallery button sits: in the address bar
 * at the top, in the bottom bar, or placed by the layout.
 */
public final class TabGalleryPosition {
    public static final int TOP = 1;
    public static final int BOTTOM = 2;
    public static final int AUTO = 3;

    private static final int[] VALUES = {TOP, BOTTOM, AUTO};

    private TabGalleryPosition() {
    }

    public static int[] values() {
        return VALUES.clone();
    }
}
