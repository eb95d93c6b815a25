/*
 * Handles the results of older-page requests. It advances older paging, seeds newerStartedAt on
 * the first fetch, passes the items to setItems and saves the position. It then asks each
 * responded source to try loading, and runs one update(false) if any of them returned false. An
 * error clears the request, ends loading and schedules a retry.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

final class OlderPageCallback implements SuggestionsListener {

    final DiscoveryFeedLoader owner;

    OlderPageCallback(DiscoveryFeedLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void onLoaded(SuggestionsRequest req, List items, int updatedAt) {
        // Runs even for stale responses, before the identity check.
        owner.owner.scheduler.cancelRetry();
        if (req != owner.olderRequest) return;
        owner.olderRequest = null;

        owner.position.olderStartedAt = updatedAt;
        if (owner.position.newerStartedAt == 0) owner.position.newerStartedAt = updatedAt;
        owner.position.olderPageIndex++;

        List prepared = SuggestionsManager.prepareItems(owner.owner, items);
        owner.owner.setItems(prepared);
        RecsysPosition.save(owner.position, owner.owner.params);

        // A page with at least the requested count means more older pages may exist.
        boolean more = items.size() >= req.count;
        SuggestionsManager grid = owner.owner;
        List old = grid.displayed;
        boolean fresh = true;
        // A copy of the values, so tryLoad can change the map without breaking this iteration.
        Iterator pairIt = new HashSet<SourceState>(grid.states.values()).iterator();
        do {
            if (!pairIt.hasNext()) {
                // Reached only after all sources were visited against an unchanged displayed list.
                if (!fresh) {
                    grid.listenerProxy.update(false);
                }
                return;
            }
            Object next = pairIt.next();
            // Stop if the displayed list was replaced while loading.
            if (old != grid.displayed) return;
            SourceState s = (SourceState) next;
            if (s.responded) {
                // Every responded source runs tryLoad; a false result only clears fresh.
                // update(false) runs once at the end.
                fresh = grid.tryLoad(s, more) && fresh;
            }
        } while (true);
    }

    @Override
    public final void onError(SuggestionsRequest req) {
        if (req != owner.olderRequest) return;
        owner.olderRequest = null;
        owner.owner.finishLoading();
        owner.owner.scheduler.scheduleRetry();
    }
}
