/*
 * Load step that runs after a fetch and copies the cached events into this task's items, group 0
 * first and then group 1 of the controller's EventCache, then appends them to the controller's
 * observed list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

final class CachedScoresLoader extends LoaderTask {
    final ScoreController controller;

    CachedScoresLoader(ScoreController controller, FetchCallback listener) {
        super(controller, listener);
        this.controller = controller;
    }

    @Override
    public final void load() {
        EventCache cache = controller.cache;
        List list;
        // With no cached events the items are an empty list, so LoaderTask reports a count of 0.
        if (cache.events == null) {
            list = new ArrayList();
        } else {
            list = new ArrayList();
            list.addAll(cache.take(0));
            list.addAll(cache.take(1));
        }

        this.items = list;
        controller.source.addAll(this.items);
    }
}
