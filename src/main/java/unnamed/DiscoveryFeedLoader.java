/*
 * Decides which suggestion pages the SuggestionsManager owner needs and starts those fetches. Each
 * update first works out from responded sources whether newer or older items are wanted. Without a
 * batch, it subscribes to the transport and waits for onResult to call update again. With a batch,
 * the first pass shows articles from the content provider; later passes restore the paging
 * position from shared preferences and issue at most one outstanding newer and one older request.
 * NewerPageCallback and OlderPageCallback clear those request fields, advance the position and
 * save it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

final class DiscoveryFeedLoader implements BatchListener {

    final SuggestionsManager owner;
    /**
     * Loaded lazily on the first network pass and shared with the page callbacks, which advance
     * and save it.
     */
    RecsysPosition position;
    private boolean active;
    /**
     * Once set, update skips the local read and goes straight to network requests.
     */
    private boolean loading;
    private boolean newerNeeded;
    private boolean olderNeeded;
    /**
     * Non-null while a fetch is outstanding; the callbacks compare against these to drop stale
     * responses.
     */
    SuggestionsRequest newerRequest;
    SuggestionsRequest olderRequest;
    private ArticleBatch lastState;
    /**
     * Set only when the one-minute check runs; NewerPageCallback uses it as newerStartedAt after a
     * short newer page.
     */
    int nowSeconds;
    /**
     * Keeps this loader from being added to the transport twice while waiting; onResult clears it.
     */
    private boolean registered;

    private DiscoveryFeedLoader(SuggestionsManager owner) {
        this.owner = owner;
    }

    /**
     * The byte argument only selects this constructor.
     */
    DiscoveryFeedLoader(SuggestionsManager owner, byte b) {
        this(owner);
    }

    public final void update(boolean forced) {
        newerNeeded = olderNeeded = false;
        for (SourceState s : (Iterable<SourceState>) owner.states.values()) {
            // With nothing displayed, one responded source is enough to ask for newer items and
            // the scan stops; otherwise a FLAG_ONE target asks for newer and any other target for
            // older.
            if (!s.responded) continue;
            if (owner.displayed.isEmpty()) {
                newerNeeded = true;
                break;
            } else if (s.getTarget().flags == SyncFlags.FLAG_ONE) {
                newerNeeded = true;
            } else {
                olderNeeded = true;
            }
        }
        if (!newerNeeded && !olderNeeded) return;

        // No batch to build requests from. A non-forced call while active schedules a retry and
        // ends loading; any other call subscribes once and waits for onResult.
        if (!active || lastState == null) {
            if (active && !forced) {
                owner.scheduler.scheduleRetry();
                owner.finishLoading();
            } else {
                if (!registered) {
                    registered = true;
                    owner.transport.addListener(this);
                }
            }
            return;
        }

        boolean done = false;
        // The first pass with a batch reads stored articles and stops there; network paging starts
        // on a later update.
        if (!loading) {
            loading = true;
            ArticleQuery query = owner.settings;
            Context context = owner.context;
            List items = new ArrayList<>();
            Cursor cursor = context.getContentResolver().query(RecommendationContract.CONTENT_URI, ArticleQuery.PROJECTION, query.selection, query.selectionArgs, null);
            // A null cursor leaves items empty, and an empty prepared list keeps whatever is
            // already displayed.
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        items.add(ArticleQuery.readArticle(cursor));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            List prepared = SuggestionsManager.prepareItems(owner, items);
            if (!prepared.isEmpty()) owner.setItems(prepared);
            owner.setLoading(true);
            done = true;
        }

        if (!done) {
            if (position == null) {
                RecsysPosition loaded;
                // An empty display starts from an all-zero position instead of the saved one;
                // missing preference keys also read as 0.
                if (owner.displayed.isEmpty()) {
                    loaded = new RecsysPosition();
                } else {
                    DiscoverKey key = owner.params;
                    SharedPreferences preferences = AppServices.getPreferences(PrefKey.DISCOVER_SETTINGS);
                    loaded = new RecsysPosition();
                    // Keys match those written by RecsysPosition.save.
                    loaded.olderPageIndex = preferences.getInt("recsyspos_" + key.name + "_towardsOlderPageIndex", 0);
                    loaded.olderStartedAt = preferences.getInt("recsyspos_" + key.name + "_towardsOlderStartedAt", 0);
                    loaded.newerPageIndex = preferences.getInt("recsyspos_" + key.name + "_towardsNewerPageIndex", 0);
                    loaded.newerStartedAt = preferences.getInt("recsyspos_" + key.name + "_towardsNewerStartedAt", 0);
                }
                position = loaded;
            }

            if (newerRequest == null && newerNeeded) {
                int forNewer = position.newerStartedAt;
                // A zero start means no newer page was fetched yet, so the request starts from 0.
                // An index below -1 means full pages are still arriving and paging continues
                // without a throttle.
                if (forNewer != 0) {
                    if (position.newerPageIndex < -1) {
                        forNewer = position.newerStartedAt;
                    } else {
                        nowSeconds = (int) (System.currentTimeMillis() / 1000);
                        // Example: now 1000 and newerStartedAt 950 give cutoff 940 ≤ 950, so the
                        // fetch is skipped; with newerStartedAt 900 it goes ahead.
                        int cutoff = nowSeconds - 60;
                        // Newer pages were fetched less than a minute ago.
                        if (cutoff <= position.newerStartedAt) {
                            // This only skips the newer request; the older request below is not
                            // guarded by done.
                            done = true;
                            owner.setLoading(false);
                        } else {
                            forNewer = position.newerStartedAt;
                        }
                    }
                } else {
                    forNewer = 0;
                }
                if (!(done)) {
                    newerRequest = owner.config.createRequest(lastState, position.newerPageIndex, forNewer, owner.params);
                    newerRequest.fetch(new NewerPageCallback(this));
                }
            }

            if (olderRequest == null && olderNeeded) {
                // Older paging uses its own saved index and start time and does not depend on the
                // newer branch.
                olderRequest = owner.config.createRequest(lastState, position.olderPageIndex, position.olderStartedAt, owner.params);
                olderRequest.fetch(new OlderPageCallback(this));
            }
        }
    }

    @Override
    public final void onResult(ArticleBatch state) {
        // Clearing registered lets a later wait subscribe again; update(false) means a missing
        // batch now schedules a retry instead of resubscribing.
        registered = false;
        lastState = state;
        active = true;
        update(false);
    }

    @Override
    public final void onEmpty() {
        // The next update finds no batch and subscribes to the transport again.
        active = false;
        lastState = null;
        owner.reset();
    }
}
