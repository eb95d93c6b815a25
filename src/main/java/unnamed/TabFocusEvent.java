package unnamed;

/**
 * Asks for a tab to become the current one, unless it has been closed meanwhile.
 */
public class TabFocusEvent {
    public final Tab tab;

    public TabFocusEvent(Tab tab) {
        this.tab = tab;
    }
}
