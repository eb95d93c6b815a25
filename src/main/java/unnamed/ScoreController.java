/*
 * Holds the observed match list, the event cache and the loading flags that the loader tasks
 * share.
 */
package unnamed;

public final class ScoreController {
    final ObservableList source;
    final EventCache cache = new EventCache();
    boolean refreshing;
    boolean loading;

    public ScoreController(ObservableList source) {
        this.source = source;
    }
}
