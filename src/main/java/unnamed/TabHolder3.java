package unnamed;

/**
 * Immutable holder for a single tab item.
 */
public class TabHolder3 {
    public final Tab tab;

    public TabHolder3(Tab tab) {
        this.tab = tab;
    }
}
