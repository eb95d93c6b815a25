package unnamed;

/**
 * Event with no data on which the hints shown over the browser hide.
 */
public class SessionEvent {
    public SessionEvent() {
    }
}
