/*
 * Keeps the list of articles displayed so far and hands slices of it to registered sync sources,
 * tracking in a PageRange how much each source has received. handle marks a source as responded
 * and tries delivery. tryLoad sends FLAG_TWO sources the items added beyond lastIndex, and sends
 * other sources the first firstIndex items, reversed. reset clears the list and the stored
 * recommendation rows, rewinds loaded ranges and stops those sources. When a delivery attempt
 * sends nothing, the feed loader is asked to update.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

public final class SuggestionsManager implements RequestHandler {
  final DiscoveryFeedLoader listenerProxy = new DiscoveryFeedLoader(this, (byte) 0);
    final DiscoverKey params;
    public List displayed = new ArrayList();
    public final Context context;
    public final ArticleQuery settings;
    final RequestFactory config;
    final RecommendationManager transport;
  final RefreshScheduler scheduler;
  /**
   * The keys are weak, so a source that is no longer referenced leaves the map. Each SourceState
   * points back only weakly, so it does not keep its own key alive.
   */
  final WeakHashMap states = new WeakHashMap();

  /**
   * Keeps only articles not already in displayed, compared with equals, and preserves their input
   * order.
   */
  static List prepareItems(SuggestionsManager manager, List articles) {
    List fresh = new ArrayList();
    for (Article article : (List<Article>) articles) {
      if (!manager.displayed.contains(article)) {
        fresh.add(article);
      }
    }
    return fresh;
  }

  final void finishLoading() {
    // Works on a copy of the values so the weak map is not changed while it is being filtered and
    // notified. The sources that remain are those that responded without reporting NO_FAILURE.
    HashSet<SourceState> failed = new HashSet(this.states.values());
    Iterator it = failed.iterator();
    while (it.hasNext()) {
      SourceState state = (SourceState) it.next();
      // keep only sources whose last response did not report success
      if (state.responded && !state.noFailure) {
        continue;
      }
      it.remove();
    }
    for (SourceState state : failed) {
      // responded is cleared before onFailed, so the source must respond again before it is served
      // or failed again.
      state.responded = false;
      state.getTarget().onFailed();
    }
  }

  /**
   * Offers content again to every source that has responded and either is FLAG_ONE or has not
   * received anything yet; refetchIfEmpty is passed through to tryLoad.
   */
  final void setLoading(boolean refetchIfEmpty) {
    List displayed = this.displayed;
    boolean allLoaded = true;
    for (Iterator it = new HashSet(this.states.values()).iterator(); it.hasNext(); ) {
      SourceState state = (SourceState) it.next();
      // the list was replaced meanwhile, so stop delivering
      if (displayed != this.displayed) {
        return;
      }
      if (state.responded && (state.getTarget().flags == SyncFlags.FLAG_ONE || !state.state.loaded)) {
        // tryLoad runs first, so every remaining source is still tried once allLoaded is false.
        allLoaded = this.tryLoad(state, refetchIfEmpty) && allLoaded;
      }
    }
    if (!allLoaded) {
      this.listenerProxy.update(false);
    }
  }

  /**
   * Appends without filtering; prepareItems removes duplicates before this call.
   */
  final void setItems(List articles) {
    this.displayed.addAll(articles);
  }

  public SuggestionsManager(Context context, RecommendationManager driver, RequestFactory configLoader, ArticleQuery settings, NetworkStateMonitor networkMonitor, DiscoverKey params) {
    this.context = context;
    this.transport = driver;
    this.config = configLoader;
    this.settings = settings;
    this.scheduler = new RefreshScheduler(networkMonitor, new SuggestionsRefreshListener(this, (byte) 0));
    this.params = params;
  }

  /**
   * Registering a known source again keeps its existing state and ignores the new range.
   */
  public final void register(SyncRequest source, PageRange range) {
    if (source != null) {
      if (((SourceState) this.states.get(source)) == null) {
        this.states.put(source, new SourceState(source, range));
      }
    }
  }

  /**
   * Replaces displayed with a new list, so a setLoading loop already running stops at its identity
   * check. Next it deletes the provider rows matching the settings' selection, then rewinds and
   * stops the sources that had loaded, and finally updates the loader.
   */
  public final void reset() {
    DiscoveryFeedLoader discoveryFeedLoader = this.listenerProxy;
    discoveryFeedLoader.newerRequest = null;
    discoveryFeedLoader.olderRequest = null;
    discoveryFeedLoader.position = new RecsysPosition();
    discoveryFeedLoader.nowSeconds = 0;
    this.displayed = new ArrayList();
    ArticleQuery articleQuery = this.settings;
    this.context.getContentResolver().delete(RecommendationContract.CONTENT_URI, articleQuery.selection, articleQuery.selectionArgs);
    updateStates();
    this.listenerProxy.update(false);
  }

  /**
   * Only sources that have received content are reset to an empty range and told onStop.
   */
  private void updateStates() {
    HashSet<SourceState> states = new HashSet(this.states.values());
    Iterator it = states.iterator();
    while (it.hasNext()) {
      if (!((SourceState) it.next()).state.loaded) {
        it.remove();
      }
    }
    for (SourceState state : states) {
      if (state.state.loaded) {
        state.state.loaded = false;
        state.state.firstIndex = 0;
        state.state.lastIndex = 0;
      }
    }
    for (SourceState state2 : states) {
      state2.getTarget().onStop();
    }
  }

  /**
   * refetchIfEmpty is true here, so a source with nothing new receives nothing and the loader is
   * updated with true.
   */
  @Override
  public final void handle(SyncRequest syncRequestOps, EnumSet failures) {
    SourceState sourceState = (SourceState) this.states.get(syncRequestOps);
    sourceState.responded = true;
    sourceState.noFailure = failures.contains(SyncType.NO_FAILURE);
    if (!tryLoad(sourceState, true)) {
      this.listenerProxy.update(true);
    }
  }

  final boolean tryLoad(SourceState source, boolean refetchIfEmpty) {
    boolean loaded = refetchIfEmpty;
    // For FLAG_TWO, items beyond lastIndex are sent. With 12 items displayed and lastIndex 8,
    // items 8 to 11 go out and lastIndex becomes 12. With refetchIfEmpty true and no new items,
    // nothing is sent.
    if (source.getTarget().flags == SyncFlags.FLAG_TWO) {
      int previousSize = source.state.lastIndex;
      int comingSoon = this.displayed.size() - previousSize;
      if (comingSoon <= 0 && loaded) {
        loaded = false;
      } else {
        loaded = true;
      }
      if (loaded) {
        source.state.loaded = true;
        // This chunk is a view backed by displayed, unlike the other branch, which sends a
        // reversed copy.
        List chunk = this.displayed.subList(source.state.lastIndex, this.displayed.size());
        PageRange pageRange = source.state;
        pageRange.lastIndex += comingSoon;
        source.responded = false;
        source.getTarget().onResults(chunk);
        return true;
      }
    } else {
      int atTop = source.state.firstIndex;
      if (source.state.loaded) {
        if (atTop <= 0 && loaded) {
          loaded = false;
        } else {
          loaded = true;
        }
      } else if (!this.displayed.isEmpty()) {
        loaded = true;
      } else {
        loaded = false;
      }
      if (loaded) {
        source.state.loaded = true;
        // The chunk is a reversed copy, so displayed keeps its order. firstIndex always ends at 0;
        // with firstIndex 5, the first five items go out.
        List chunk = new ArrayList(this.displayed.subList(0, atTop));
        Collections.reverse(chunk);
        PageRange pageRange = source.state;
        pageRange.firstIndex -= atTop;
        source.responded = false;
        source.getTarget().onResults(chunk);
        return true;
      }
    }
    return false;
  }
}
