package unnamed;

/**
 * States of the OmniBar's search layout, as int constants. OmniBar.updateSearchLayout picks one.
 */
public final class SearchLayoutMode {
    /** Not shown: the URL field has focus, the screen is small or search is off. */
    public static final int HIDDEN = 1;
    /** Only the engine button shows. */
    public static final int COMPACT = 2;
    /** The search field shows next to the URL field. */
    public static final int FULL = 3;
    /** The search field has focus and takes the width of the bar. */
    public static final int FOCUSED = 4;

    private SearchLayoutMode() {
    }
}
