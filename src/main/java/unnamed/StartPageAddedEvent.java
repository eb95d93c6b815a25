package unnamed;

/**
 * A tab started showing the start page.
 */
public class StartPageAddedEvent {
    public final Tab tab;

    public StartPageAddedEvent(Tab tab) {
        this.tab = tab;
    }
}
