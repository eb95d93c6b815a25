package unnamed;

/**
 * Int constants, numbered from 1, for the tab_disposition setting: whether a tab opened from a
 * link stays behind the current one or comes to the front. Settings store them minus one.
 */
public final class TabDisposition {
    /** The new tab opens behind the current one. */
    public static final int BACKGROUND = 1;
    /** The new tab becomes the active one. */
    public static final int FOREGROUND = 2;

    private static final int[] VALUES = {BACKGROUND, FOREGROUND};

    private TabDisposition() {
    }

    /** Every constant in declaration order, so a stored index i reads back as element i. */
    public static int[] values() {
        return VALUES.clone();
    }
}
