package unnamed;

/**
 * Sent when an overlay over the start page has closed.
 */
public class OverlayClosedEvent {
}
