package unnamed;

/**
 * Where a navigation request opens its page. Values start at 1.
 */
public final class OpenMode {
    /** In the current tab, which comes to the front. */
    public static final int FOREGROUND = 1;
    /** In a new tab that stays behind the current one. */
    public static final int BACKGROUND = 2;
    /** In a new tab that comes to the front. */
    public static final int NEW_TAB = 3;

    private OpenMode() {
    }
}
