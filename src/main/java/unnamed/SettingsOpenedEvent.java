package unnamed;

/**
 * Posted each time a settings screen is attached.
 */
public class SettingsOpenedEvent {
}
