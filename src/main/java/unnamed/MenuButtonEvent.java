package unnamed;

/**
 * Event with no data, sent when a toolbar's menu button is tapped.
 */
public class MenuButtonEvent {
    public MenuButtonEvent() {
    }
}
