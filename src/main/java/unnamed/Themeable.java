package unnamed;

/**
 * View that reads its colours from the current theme and takes them again when the theme changes.
 */
public interface Themeable {
    void refreshColors();
}
