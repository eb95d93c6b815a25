package unnamed;

/**
 * Asks for a home-screen shortcut to the current page; an empty title takes the page's own.
 */
public class TitleEvent {
    public final String title;

    public TitleEvent(String title) {
        this.title = title;
    }
}
