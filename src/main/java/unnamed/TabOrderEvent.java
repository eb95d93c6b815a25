package unnamed;

/**
 * A tab was added to the tab list, right after previousTab (null when it went first or when the
 * list was restored from the start).
 */
public class TabOrderEvent extends TabEvent {
    public final Tab previousTab;

    public TabOrderEvent(Tab tab, Tab previousTab) {
        super(tab);
        this.previousTab = previousTab;
    }
}
