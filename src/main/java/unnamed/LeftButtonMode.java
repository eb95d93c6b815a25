package unnamed;

/**
 * What the OmniBar's left slot shows, as int constants starting at 1 (0 means not set yet).
 * ButtonModeTable.leftModes maps them to the click cases of OmniBar.onClick.
 */
public final class LeftButtonMode {
    /** The slot is collapsed. */
    public static final int HIDDEN = 1;
    /** The search engine spinner shows. */
    public static final int SPINNER = 2;
    /** The left button shows. */
    public static final int BUTTON = 3;

    private LeftButtonMode() {
    }
}
