package unnamed;

/**
 * Posted each time an anchored popup with a PopupStyle is attached, with the popup's PopupTheme.
 */
public final class PopupThemeEvent {
    public final int theme;

    public PopupThemeEvent(int theme) {
        this.theme = theme;
    }
}
