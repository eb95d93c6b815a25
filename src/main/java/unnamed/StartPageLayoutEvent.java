package unnamed;

/**
 * Empty event posted once, when the start page is laid out for the first time.
 */
public class StartPageLayoutEvent {
    public StartPageLayoutEvent() {
    }
}
