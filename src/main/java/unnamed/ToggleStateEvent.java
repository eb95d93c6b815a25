package unnamed;

/**
 * Event with no data on which a shown top toolbar checks whether it may still show, and hides when
 * it may not.
 */
public class ToggleStateEvent {
    public ToggleStateEvent() {
    }
}
