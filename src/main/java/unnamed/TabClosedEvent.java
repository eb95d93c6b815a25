package unnamed;

/**
 * The page of a tab left through an outside app, and the tab has nothing else to show.
 */
public class TabClosedEvent extends TabEvent {
    public TabClosedEvent(Tab tab) {
        super(tab);
    }
}
