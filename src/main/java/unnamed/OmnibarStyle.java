package unnamed;

/**
 * Integer constants, numbered from 1, for the omnibar styles ActionBar.computeMode picks from the
 * night mode, private mode and device settings.
 */
public final class OmnibarStyle {
    public static final int DEFAULT = 1;
    public static final int PRIVATE = 2;
    public static final int NIGHT_PHONE = 3;
    public static final int NIGHT_TABLET = 4;

    private OmnibarStyle() {
    }
}
