/*
 * Handles the batch answering a loadItem call. It saves the requested pair and resets the
 * repository only when still current, different from the batch key and offered in the batch
 * extras.
 */
package unnamed;

final class SingleItemLoader extends ResultHandler {

    final CaseInsensitivePair item;
    final RecommendationManager manager;

    SingleItemLoader(RecommendationManager manager, RecommendationManager outer, CaseInsensitivePair item) {
        super(outer);
        this.manager = manager;
        this.item = item;
    }

    @Override
    protected final void handleResult(ArticleBatch result) {
        if (manager.pendingItemRequest != this) {
            return;
        }
        manager.pendingItemRequest = null;
        // The requested pair is already the batch key, so nothing changes.
        if (result.key.equals(item)) {
            return;
        }
        // A pair the batch does not offer is ignored.
        if (!result.extras.containsKey(item)) {
            return;
        }
        CategoryStore store = manager.store;
        CategoryStore.saveLocale(item);
        manager.loader.reset();
    }
}
