package unnamed;

/**
 * Event with no data, sent for every click on a bottom bar button before the button's own event.
 */
public class BottomNavigationClickEvent {
    public BottomNavigationClickEvent() {
    }
}
