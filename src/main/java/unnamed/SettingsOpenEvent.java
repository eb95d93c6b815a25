package unnamed;

/**
 * Posted when the help row of the general settings is tapped, before the open screens are reset.
 */
public class SettingsOpenEvent {
}
