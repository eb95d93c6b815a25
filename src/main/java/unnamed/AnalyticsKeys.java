package unnamed;

/**
 * Where a navigation comes from. Navigation requests, tabs and the turbo log carry these values;
 * they start at 1, and 0 stands for none.
 */
public final class AnalyticsKeys {
    /** Opened by another app or by a tab lookup from outside the page. */
    public static final int EXTERNAL = 1;
    public static final int BOOKMARK = 2;
    /** A search run from a selected suggestion entry. */
    public static final int SEARCH = 3;
    public static final int SUGGESTION = 4;
    /** A link in a page, also when opened in a new tab. */
    public static final int LINK = 5;
    public static final int SAVED_PAGE = 6;
    /** A link in the browser's own screens (settings, sync, start page cards). */
    public static final int UI = 7;
    /** An article from the news feed. */
    public static final int FEED = 8;
    /** Text entered in the address bar; text that is not a URL is searched. */
    public static final int TYPED = 9;
    public static final int NOTIFICATION = 10;
    public static final int SYNCED_TABS = 11;
    public static final int SYNCED_FAVORITES = 12;
    /** Loads the page again in desktop mode. */
    public static final int REQUEST_DESKTOP = 13;
    public static final int TYPE_DIRECT = 14;
    public static final int TYPE_RELOAD = 15;
    public static final int TYPE_RESTORE = 16;
    /** An entry of the history list. */
    public static final int HISTORY = 17;
    /** A tab reopened from the recently closed tabs of the tab gallery. */
    public static final int RECENTLY_CLOSED_TAB = 18;
    /** A request made with UrlIntent.builderWithDefaults. */
    public static final int DEFAULT = 19;

    private static final int[] values = {
        EXTERNAL, BOOKMARK, SEARCH, SUGGESTION, LINK, SAVED_PAGE, UI, FEED, TYPED, NOTIFICATION,
        SYNCED_TABS, SYNCED_FAVORITES, REQUEST_DESKTOP, TYPE_DIRECT, TYPE_RELOAD, TYPE_RESTORE,
        HISTORY, RECENTLY_CLOSED_TAB, DEFAULT
    };

    /** Indexed by value - 1. */
    private static final String[] names = {
        "EXTERNAL", "BOOKMARK", "SEARCH", "SUGGESTION", "LINK", "SAVED_PAGE", "UI", "FEED", "TYPED",
        "NOTIFICATION", "SYNCED_TABS", "SYNCED_FAVORITES", "REQUEST_DESKTOP", "DIRECT", "RELOAD",
        "RESTORE", "HISTORY", "RECENTLY_CLOSED_TAB", "DEFAULT"
    };

    private AnalyticsKeys() {
    }

    /**
     * Returns a clone, so callers cannot change the shared array.
     */
    public static int[] values() {
        return values.clone();
    }

    /**
     * The name of a value; null for 0, a navigation the app did not start.
     */
    public static String getKeyName(int key) {
        return key == 0 ? null : names[key - 1];
    }
}
