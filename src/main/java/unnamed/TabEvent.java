package unnamed;

/**
 * Base of the bus events about one tab.
 */
public class TabEvent {
    public final Tab tab;

    public TabEvent(Tab tab) {
        this.tab = tab;
    }
}
