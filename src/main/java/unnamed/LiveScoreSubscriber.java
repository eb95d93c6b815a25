/*
 * Listens for article batches and republishes each changed batch on the EventBus as a
 * ScoreSnapshot. attached records whether a batch has arrived since the last empty signal. An
 * empty signal also makes the subscriber register itself with the repository again.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class LiveScoreSubscriber implements BatchListener {
    public final DiscoverManager repository;
    public boolean attached;
    public boolean loaded;
    private SyncTrigger meta;
    private List items;

    public LiveScoreSubscriber(DiscoverManager repository) {
        this.repository = repository;
    }

    @Override
    public void onResult(ArticleBatch batch) {
        attached = true;
        // A batch counts as unchanged when it has the same size, contains every stored item and
        // comes from the same source object, so order is ignored; a null batch only sets attached.
        if (batch != null && (
                items == null || items.size() != batch.relatedArticles.size() ||
                        !items.containsAll(batch.relatedArticles) ||
                        meta != batch.source)) {
            // The stored list is a new ArrayList, so later changes to the batch's list do not
            // alter the next comparison.
            this.items = new ArrayList<>(batch.relatedArticles);
            meta = batch.source;
            EventBus.dispatchEvent(new ScoreSnapshot(this.items, meta));
        }
    }

    @Override
    public void onEmpty() {
        attached = false;
        this.repository.register(this);
    }
}
