package unnamed;

/**
 * Integer constants, numbered from 1, for the look of an anchored popup.
 */
public final class PopupTheme {
    public static final int LIGHT = 1;
    public static final int DARK = 2;

    private PopupTheme() {
    }
}
