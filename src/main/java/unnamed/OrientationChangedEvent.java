package unnamed;

/**
 * Sent by the browser activity when the screen orientation has changed.
 */
public class OrientationChangedEvent {
}
