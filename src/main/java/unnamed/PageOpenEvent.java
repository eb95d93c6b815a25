/*
 * Event-bus message carrying the saved page to open.
 */
package unnamed;

public class PageOpenEvent {
    public final SavedPageInfo page;

    public PageOpenEvent(SavedPageInfo page) {
        this.page = page;
    }
}
