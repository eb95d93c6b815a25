package unnamed;

/**
 * Int constants for the start page setting (start_page_tabs), numbered from 1 in the order of
 * the setting's options; the setting stores the value minus 1.
 */
public final class BrowsingMode {
    public static final int SPEED_DIAL = 1;
    public static final int FEED = 2;
    private static final int[] VALUES = {SPEED_DIAL, FEED};

    private BrowsingMode() {
    }

    public static int[] getValues() {
        return VALUES.clone();
    }
}
