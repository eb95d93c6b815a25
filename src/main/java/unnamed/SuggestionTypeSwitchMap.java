package unnamed;

/**
 * Lookup table for the switch in ActionBar.setMode, indexed by ActionBarMode value minus 1. Only
 * FIND_IN_PAGE gets a case (2, which shows the find bar instead of the omnibar); every other mode
 * stays 0 and takes the default branch.
 */
public final class SuggestionTypeSwitchMap {
    /**
     * One entry per mode; EXPANDED is the highest ActionBarMode value.
     */
    public static final int[] indices = new int[ActionBarMode.EXPANDED];

    static {
        indices[ActionBarMode.FIND_IN_PAGE - 1] = 2;
    }

    private SuggestionTypeSwitchMap() {
    }
}
