/*
 * Bundles one load result: extra values, a lookup key, two article collections and the trigger
 * that caused the load. The map and collections are read-only views over the caller's objects, so
 * later changes to those objects still show through, and a null argument throws
 * NullPointerException.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public final class ArticleBatch {
    public final Map extras;
    public final CaseInsensitivePair key;
    public final Collection articles;
    public final Collection relatedArticles;
    public final SyncTrigger source;

    public ArticleBatch(Map extras, CaseInsensitivePair key, Collection articlesToRemove, Collection relatedArticlesToInsert, SyncTrigger source) {
        this.extras = Collections.unmodifiableMap(extras);
        this.key = key;
        this.articles = Collections.unmodifiableCollection(articlesToRemove);
        this.relatedArticles = Collections.unmodifiableCollection(relatedArticlesToInsert);
        this.source = source;
    }
}
