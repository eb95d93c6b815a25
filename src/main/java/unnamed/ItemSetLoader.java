/*
 * Handles the batch answering a loadCollection call. It stores the requested ids and reloads only
 * when they differ from what the batch reports.
 */
package unnamed;

import java.util.HashSet;

final class ItemSetLoader extends ResultHandler {

    final RecommendationManager manager;
    final HashSet ids;
    final SyncTrigger callback;

    ItemSetLoader(RecommendationManager manager, RecommendationManager outer, HashSet ids, SyncTrigger callback) {
        super(outer);
        this.manager = manager;
        this.ids = ids;
        this.callback = callback;
    }

    @Override
    protected final void handleResult(ArticleBatch result) {
        // A later loadCollection replaced the pending request, so this result is dropped.
        if (manager.pendingCollectionRequest != this) {
            return;
        }
        // Cleared before comparing, so this handler is finished either way.
        manager.pendingCollectionRequest = null;
        // Store the selection only when it differs from the current one.
        if (result.relatedArticles.size() != ids.size()
                || !result.relatedArticles.containsAll(ids)
                || callback != result.source) {
            // Example: ids {a,b} and related {a,b,c} differ in size, so the ids are stored and the
            // repository reset. Equal contents from a different trigger object also store and
            // reset.
            manager.store.setEnabledCategories(ids, callback);
            manager.loader.reset();
        }
    }
}
