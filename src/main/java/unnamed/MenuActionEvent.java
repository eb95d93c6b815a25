package unnamed;

/**
 * Event with no data, sent for a tab menu item that has no handling of its own.
 */
public class MenuActionEvent {
    public MenuActionEvent() {
    }
}
