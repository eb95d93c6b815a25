package unnamed;

/**
 * Asks for tab to become the current tab in place of from; as a TabFocusEvent it reaches the
 * activity, which activates the tab.
 */
public class TabSwitchEvent extends TabFocusEvent {
    public final Tab from;

    public TabSwitchEvent(Tab from, Tab tab) {
        super(tab);
        this.from = from;
    }
}
