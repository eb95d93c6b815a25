package unnamed;

/**
 * Switch tables for OmniBar.onClick: each array maps a button mode minus one to the case that
 * handles a click on the button in that mode. 0 matches no case, so the click does nothing.
 */
public final class ButtonModeTable {
    /** Indexed by LeftButtonMode - 1: only the plain button (case 1) opens its popup. */
    public static final int[] leftModes = new int[3];
    /**
     * Indexed by RightButtonMode - 1: camera opens the code reader (2), submit clears the field
     * (3), the stop button sends a ButtonEvent (4) and the reload button refreshes (5).
     */
    public static final int[] rightModes = new int[5];

    static {
        leftModes[LeftButtonMode.BUTTON - 1] = 1;
        rightModes[RightButtonMode.CAMERA - 1] = 2;
        rightModes[RightButtonMode.SUBMIT - 1] = 3;
        rightModes[RightButtonMode.INACTIVE - 1] = 4;
        rightModes[RightButtonMode.ACTIVE - 1] = 5;
    }

    private ButtonModeTable() {
    }
}
