package unnamed;

/**
 * Posted after the search category changed; updateActionBar is set when the user switched it.
 */
public class ToggleOption {
    public final String option;
    public final boolean updateActionBar;

    /**
     * The byte parameter is ignored; this only forwards to the private constructor.
     */
    ToggleOption(String option, boolean updateActionBar, byte unused) {
        this(option, updateActionBar);
    }

    private ToggleOption(String option, boolean updateActionBar) {
        this.option = option;
        this.updateActionBar = updateActionBar;
    }
}
