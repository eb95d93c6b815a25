package unnamed;

/**
 * Posted to hide the hints that are showing, for example when a menu opens.
 */
public class InvalidateEvent {
}
