package unnamed;

/**
 * Asks the browser activity to show the theme chooser popup.
 */
public class ThemeChooserEvent {
}
