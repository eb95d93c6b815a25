/*
 * Starts category and single-item changes by registering a one-shot handler with
 * DiscoverStateRepository. The pending fields hold the latest handler of each kind, so an older
 * handler finds itself replaced and does nothing. The constructor builds the repository and then
 * runs SelectionCleaner.
 */
package unnamed;

import java.util.Collection;
import java.util.HashSet;

public final class RecommendationManager {

    final CategoryStore store;
    final RequestFactory source;
    final DiscoverStateRepository loader;
    Object pendingCollectionRequest;
    Object pendingItemRequest;

    public RecommendationManager(RequestFactory source, CategoryStore store) {
        this.loader = new DiscoverStateRepository(this, (byte) 0);
        this.store = store;
        this.source = source;
        // Runs last, after every field is set, since it receives this.
        new SelectionCleaner(this).clearSelectionIfSet();
    }

    public final void addListener(BatchListener listener) {
        loader.addListener(listener);
    }

    public final void loadCollection(Collection collection, SyncTrigger trigger) {
        // The set drops duplicates and keeps later changes to the caller's collection out of the
        // comparison.
        HashSet ids = new HashSet<>(collection);
        ItemSetLoader request = new ItemSetLoader(this, this, ids, trigger);
        // Assigned before registering, so the handler already counts as current if its result
        // arrives during addListener.
        pendingCollectionRequest = request;
        loader.addListener(request);
    }

    public final void loadItem(CaseInsensitivePair item) {
        CaseInsensitivePair copy = new CaseInsensitivePair(item);
        SingleItemLoader request = new SingleItemLoader(this, this, copy);
        pendingItemRequest = request;
        loader.addListener(request);
    }
}
