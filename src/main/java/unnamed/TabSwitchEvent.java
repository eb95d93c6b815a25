package unnamed;

/**
 * Asks for tab to become the current tab in place of from.
 */
public class TabSwitchEvent extends TabEvent {
    public final Tab from;

    public TabSwitchEvent(Tab from, Tab tab) {
        super(tab);
        this.from = from;
    }
}
