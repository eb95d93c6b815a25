package unnamed;

/**
 * Asks for the downloads list on tablets; index is the download to show, or -1.
 */
public class TabsEvent {
    public final int index;

    public TabsEvent(int index) {
        this.index = index;
    }
}
