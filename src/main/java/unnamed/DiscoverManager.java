/*
 * Builds the network stack for recommendations, a persistent cookie store behind a cookie manager
 * and sender that feed a RequestFactory and a RecommendationManager, and keeps one
 * SuggestionsManager per DiscoverKey. Sessions are created on first lookup and then reused.
 * persist writes each session's displayed articles to the recommendation content provider, clear
 * resets every session, and register and refresh pass straight through to the
 * RecommendationManager.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;

import java.net.CookieManager;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class DiscoverManager {
    /**
     * Three seconds in milliseconds, handed to the cookie store.
     */
    private static final long TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(3L);
    /**
     * Keyed by DiscoverKey, so an equal name and code set map to the same SuggestionsManager.
     */
    public final Map sessions = new HashMap();
    public final LoadTimeTracker state;
    public final RequestFactory requests;
    public final RecommendationManager syncer;
    private final NetworkStateMonitor networkMonitor;
    public final ImageSizeHelper storage;
    private final Context context;

    public DiscoverManager(Context context) {
        PersistentCookieStore cookieStore = new PersistentCookieStore("DiscoverCookies", context, TIMEOUT_MILLIS);
        CookieManager cookieManager = new CookieManager(cookieStore, null);
        CookieRequestSender sender = new CookieRequestSender(cookieManager);
        CategoryStore categoryStore = new CategoryStore(context);
        this.state = new LoadTimeTracker();
        this.requests = new RequestFactory(sender, this.state);
        this.syncer = new RecommendationManager(this.requests, categoryStore);
        this.networkMonitor = new NetworkStateMonitor();
        this.storage = new ImageSizeHelper();
        this.context = context;
    }

    /**
     * Returns the cached session for the key, or creates and stores one on the first request with
     * an ArticleQuery built from the same key; later calls with an equal key get the same
     * instance.
     */
    public final SuggestionsManager getSession(DiscoverKey key) {
        SuggestionsManager session = (SuggestionsManager)this.sessions.get(key);
        if(session == null) {
            session = new SuggestionsManager(this.context, this.syncer, this.requests, new ArticleQuery(key), this.networkMonitor, key);
            this.sessions.put(key, session);
        }

        return session;
    }

    // Replaces the stored articles of every session with the ones it currently displays.
    public final void persist() {
        Iterator iterator = sessions.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry pair = (Map.Entry)iterator.next();
            SuggestionsManager session = (SuggestionsManager) pair.getValue();
            ArticleQuery settings = session.settings;
            Context sessionContext = session.context;
            List displayed = session.displayed;

            // One row per displayed article; an empty list gives an empty array, so the provider
            // step below only deletes.
            ContentValues[] rows = new ContentValues[displayed.size()];

            for(int i = 0; i < displayed.size(); ++i) {
                Article article = (Article)displayed.get(i);
                ContentValues values = new ContentValues();
                values.put("_id", article.identifier);
                // Arrays.toString flattens the tags to text, e.g. {"a", "b"} becomes "[a, b]"; a
                // null array becomes "null".
                values.put("annotations", Arrays.toString(article.annotations));
                // Stored as epoch milliseconds.
                values.put("date", article.date.getTime());
                values.put("image_url", article.imageUrl);
                values.put("url", article.url);
                values.put("feed_url", article.feedUrl);
                values.put("summary", article.summary);
                values.put("title", article.title);
                ArticleMeta meta = article.meta;
                values.put("article_id", meta.articleId);
                values.put("aggregator_id", meta.aggregatorId);
                values.put("category_code", meta.categoryCode);
                values.put("publisher_id", meta.publisherId);
                values.put("content_source_id", meta.contentSourceId);
                values.put("admarvel_distributor_id", meta.admarvelDistributorId);
                values.put("country_code", meta.countryCode);
                values.put("language_code", meta.languageCode);
                values.put("stream_id", String.valueOf(settings.stream.name));
                rows[i] = values;
            }

            // Deletes the rows matched by the session's own selection before inserting, so the
            // stored set ends up matching what is displayed instead of piling up old rows.
            sessionContext.getContentResolver().delete(RecommendationContract.CONTENT_URI, settings.selection, settings.selectionArgs);
            sessionContext.getContentResolver().bulkInsert(RecommendationContract.CONTENT_URI, rows);
        }
    }

    /**
     * Drops the articles of every session, the shown ones and the cached rows, and loads them anew.
     */
    public final void clear() {
        Iterator iterator = sessions.values().iterator();
        while(iterator.hasNext()) {
            ((SuggestionsManager) iterator.next()).reset();
        }
    }

    public final void register(BatchListener listener) {
        this.syncer.addListener(listener);
    }

    /**
     * Hands the collection and trigger to the RecommendationManager; no session is touched here.
     */
    public final void refresh(Collection collection, SyncTrigger trigger) {
        syncer.loadCollection(collection, trigger);
    }

    /**
     * Key with an empty code set, equal to keyOfWithIds called with an empty array.
     */
    public static DiscoverKey keyOf(String name) {
        return new DiscoverKey(name, new int[0]);
    }

    public static DiscoverKey keyOfWithIds(String name, int[] ids) {
        return new DiscoverKey(name, ids);
    }
}
