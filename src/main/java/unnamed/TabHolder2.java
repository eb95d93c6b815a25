package unnamed;

/**
 * Holds one tab, fixed when the object is constructed.
 */
public class TabHolder2 {
    public final Tab tab;

    public TabHolder2(Tab tab) {
        this.tab = tab;
    }
}
