package unnamed;

/**
 * Sent when the screen is no longer dimmed.
 */
public class DimmingEndedEvent {
}
