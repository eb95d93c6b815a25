/*
 * Event holding one tab, fixed at construction.
 */
package unnamed;

public class LinkOpenedInNewTabEvent {
    public final Tab tab;

    public LinkOpenedInNewTabEvent(Tab tab) {
        this.tab = tab;
    }
}
