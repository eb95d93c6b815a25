package unnamed;

/**
 * Modes of the action bar (ActionBar.mode), numbered from 1: the normal URL bar, the find-in-page
 * bar in its place, and the expanded bar.
 */
public final class ActionBarMode {
    public static final int NORMAL = 1;
    public static final int FIND_IN_PAGE = 2;
    public static final int EXPANDED = 3;

    private ActionBarMode() {
    }
}
