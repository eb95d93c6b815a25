package unnamed;

/**
 * Dispatched when a theme is picked in the theme settings.
 */
public class ThemeChangedEvent {
}
