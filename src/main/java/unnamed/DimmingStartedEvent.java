package unnamed;

/**
 * Sent when something starts to dim the screen.
 */
public class DimmingStartedEvent {
}
