package unnamed;

/**
 * Asks for an address from a notification to be opened.
 */
public class NotificationOpenEvent {
    public final String url;

    public NotificationOpenEvent(String url) {
        this.url = url;
    }
}
