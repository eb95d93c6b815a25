/*
 * Event carrying the tab to close, fixed at construction.
 */
package unnamed;

public class CloseDownloadTabEvent {
    public final Tab tab;

    public CloseDownloadTabEvent(Tab tab) {
        this.tab = tab;
    }
}
