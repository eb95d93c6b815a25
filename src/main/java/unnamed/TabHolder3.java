package unnamed;

/**
 * Immutable holder for a single tab item.
 */
public class TabHolder3 {
    public final Item tab;

    public TabHolder3(Item tab) {
        this.tab = tab;
    }
}
