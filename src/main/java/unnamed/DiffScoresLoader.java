/*
 * Merges freshly cached events into the controller's current match list while keeping its order.
 * Each listed match whose id is in the cache is replaced by the cached record, and the others stay
 * as they are. Each record used is also removed from the cache's pinned or regular group. The
 * merged list then replaces the source's contents.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

final class DiffScoresLoader extends LoaderTask {
    final ScoreController controller;

    DiffScoresLoader(ScoreController controller, FetchCallback listener) {
        super(controller, listener);
        this.controller = controller;
    }

    @Override
    public final void load() {
        EventCache cache = controller.cache;
        // Works on a copy, since the source is cleared and refilled at the end of this method.
        List items = controller.source.copy();
        EventList events = cache.events;
        ArrayList result = new ArrayList();
        HashMap map = events.toMap();
        Iterator iterator = items.iterator();

        while (iterator.hasNext()) {
            MatchRecord matchRecord = (MatchRecord) iterator.next();
            MatchRecord replacement;
            if (map.containsKey(matchRecord.id)) {
                replacement = (MatchRecord) map.get(matchRecord.id);
                result.add(replacement);
                // Removing the id means a second listed record with the same id is kept unchanged
                // rather than replaced again; cached events whose ids are not listed are not added
                // by this step.
                map.remove(matchRecord.id);
                // Which cache group the used record is dropped from depends only on whether it has
                // started.
                if (replacement.started.booleanValue()) {
                    events.pinned.remove(replacement);
                } else {
                    events.regular.remove(replacement);
                }
            } else {
                result.add(matchRecord);
            }
        }

        this.items = result;
        controller.source.items.clear();
        controller.source.addAll(this.items);
    }
}
