package unnamed;

/**
 * What the OmniBar's right button shows, as int constants starting at 1 (0 means not set yet).
 * ButtonModeTable.rightModes maps them to the click cases of OmniBar.onClick.
 */
public final class RightButtonMode {
    /** No button; the slot collapses. */
    public static final int NONE = 1;
    /** The camera button, shown for an empty focused URL field on a device with a camera. */
    public static final int CAMERA = 2;
    /** The submit button, shown for a focused URL field with text. */
    public static final int SUBMIT = 3;
    /** The reload button of an active bar. */
    public static final int ACTIVE = 4;
    /** The stop button of an inactive bar. */
    public static final int INACTIVE = 5;

    private RightButtonMode() {
    }
}
