package unnamed;

/**
 * Modes of LegacyOmniLayout and OmniLayout, as int constants starting at 1 (0 means no mode yet).
 * The first four are the modes ActionBar.computeMode gives as OmnibarStyle values (DEFAULT,
 * PRIVATE, NIGHT_PHONE, NIGHT_TABLET); editing switches to FOCUSED. LegacyOmniLayoutModeSwitchMap
 * maps each mode to the case that sets the side buttons and widths.
 */
public final class OmniMode {
    /** The refresh button shows. */
    public static final int IDLE = 1;
    /** The refresh button and the left container (the badge) show. */
    public static final int WITH_BADGE = 2;
    /** Both stop and refresh buttons show. */
    public static final int ACTIVE = 3;
    /** Only the compact layout shows a refresh button; nothing cross-fades into this mode. */
    public static final int STATIC = 4;
    /** Nothing beside the field, and the field cannot be put into editing. */
    public static final int LOCKED = 5;
    /** The field is being edited: the right side shows the lightphp button. */
    public static final int FOCUSED = 6;

    private OmniMode() {
    }
}
