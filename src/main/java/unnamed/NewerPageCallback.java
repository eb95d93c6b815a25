/*
 * Handles the results of newer-page requests started by DiscoveryFeedLoader. It advances the
 * shared RecsysPosition, prepends the items to the displayed list and shifts loaded ranges to
 * match. It then saves the position and tells the owner whether more newer pages remain. An error
 * clears the request, ends loading and schedules a retry.
 */
package unnamed;

import java.util.HashSet;
import java.util.List;

final class NewerPageCallback implements SuggestionsListener {

    final DiscoveryFeedLoader owner;

    NewerPageCallback(DiscoveryFeedLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void onLoaded(SuggestionsRequest req, List items, int updatedAt) {
        // Runs even for stale responses, before the identity check.
        owner.owner.scheduler.cancelRetry();
        if (req != owner.newerRequest) return;
        owner.newerRequest = null;

        // The first newer fetch also seeds older paging from this response.
        if (owner.position.olderPageIndex == 0) owner.position.olderPageIndex = 1;
        if (owner.position.olderStartedAt == 0) owner.position.olderStartedAt = updatedAt;
        owner.position.newerStartedAt = updatedAt;

        boolean more;
        // A full page decrements the index, e.g. -1 to -2, which the loader treats as continuing
        // without its one-minute check. A short page sets it to -1 and records the loader's
        // nowSeconds, which re-enables that check.
        if (items.size() >= req.count) {
            owner.position.newerPageIndex--;
            more = true;
        } else {
            owner.position.newerPageIndex = -1;
            owner.position.newerStartedAt = owner.nowSeconds;
            more = false;
        }

        List prepared = SuggestionsManager.prepareItems(owner.owner, items);
        if (owner.owner.displayed.size() == 0) {
            owner.owner.setItems(prepared);
        } else {
            SuggestionsManager manager = owner.owner;
            int size = prepared.size();
            // Example: 5 prepended items move a loaded range 0–9 to 5–14.
            manager.displayed.addAll(0, prepared);
            // Shift each loaded range once past the prepended items.
            HashSet<PageRange> shifted = new HashSet<>();
            for (SourceState s : (Iterable<SourceState>) manager.states.values()) {
                PageRange range = s.state;
                if (range.loaded && !shifted.contains(range)) {
                    range.firstIndex += size;
                    range.lastIndex += size;
                    shifted.add(range);
                }
            }
        }

        // Saved before reporting, so the next update reads the advanced position.
        RecsysPosition.save(owner.position, owner.owner.params);
        owner.owner.setLoading(more);
    }

    @Override
    public final void onError(SuggestionsRequest req) {
        if (req != owner.newerRequest) return;
        owner.newerRequest = null;
        owner.owner.finishLoading();
        owner.owner.scheduler.scheduleRetry();
    }
}
