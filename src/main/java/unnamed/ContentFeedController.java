/*
 * Loads a paged feed and mirrors it into the items list that list observers read. startLoading
 * wires together a ScoreLoader, two PrefetchBuffers, an ObservableList and a PagedList.
 * FeedListListener copies inserted entries into items, and LoadCompleteCallback marks the first
 * load as done. Section state changes go to every SectionStateListener. While the controller is
 * active, a refresh timer fires one day after the start time stored in shared preferences under
 * config.name. release tears the list down and starts a fresh load, unless suspendUpdates has
 * deferred it until resumeUpdates.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class ContentFeedController implements UpdateStateListener, ScoreScreen, ItemSource, LifecycleListener {
    /**
     * Length of one refresh period: 86,400,000 ms.
     */
    private static final long updatePeriodMillis = TimeUnit.DAYS.toMillis(1L);

    public PagedList loader;
    /**
     * Filled by FeedListListener and emptied by release. Observers hear of each insert and removal
     * through the observers registry.
     */
    final List items = new ArrayList();
    final ObserverRegistry observers = new ObserverRegistry();

    /**
     * loading is true from startLoading until LoadCompleteCallback arrives. initialized is set by
     * that callback whatever its count. ready is set by a load with a non-negative count, or by a
     * refresh that leaves loadingState false, and it gates prepare.
     */
    boolean loading;
    boolean ready;
    boolean initialized;

    private final DiscoverManager updateFetcher;
    private final LiveScoreSubscriber connectivity;
    private final DiscoverKey config;

    /**
     * The handler uses the main looper, so updateTask runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Reaches the controller only through a weak reference, so a pending post does not keep the
     * controller reachable.
     */
    private final Runnable updateTask;

    private final ItemViewHolderFactory primaryViewTypes;
    private final ItemViewHolderFactory secondaryViewTypes;

    private final FeedListListener adapterListener;
    private final ContentFeedLoadingListener toggleListener;

    boolean refreshScheduled;

    /**
     * Set by onShown and cleared by onHidden. scheduleUpdate does nothing while this is false.
     */
    private boolean active;

    /**
     * While paused, release only sets refreshPending, and resumeUpdates replays it.
     */
    private boolean paused;
    private boolean refreshPending;

    private int state; // one of the SectionState values

    /**
     * A copy is taken before each notification in notifyState.
     */
    private HashSet stateListeners = new HashSet();

    private boolean started;

    private ObservableList itemSource;

    @Override
    public final void release() {
        if (paused) {
            refreshPending = true;
        } else {
            // Runs before loader is nulled, because scheduleUpdate reads loader.loadingState and
            // would fail on a null loader while the controller is active.
            resetTimers();

            this.initialized = false;
            this.loading = false;
            // Drop the adapter listener and any cleared references
            Iterator iterator = this.itemSource.listeners.iterator();
            while (iterator.hasNext()) {
                ListListener listener = (ListListener) ((WeakReference) iterator.next()).get();
                if (listener == this.adapterListener || listener == null) {
                    iterator.remove();
                }
            }
            this.ready = false;
            this.itemSource = null;
            this.loader = null;
            this.adapterListener.itemCount = 0;
            // The count is taken before clear so that observers learn how many rows went. For
            // example, 25 items give notifyRemoved(0, 25).
            int removedCount = this.adapterListener.feed.items.size();
            this.adapterListener.feed.items.clear();
            this.adapterListener.feed.observers.notifyRemoved(0, removedCount);
            // initialized and loading were both cleared above, so this call always builds a new
            // loader.
            this.startLoading();
        }
    }


    /**
     * Restarts the period from now. The old post is removed, the start time is rewritten, and a
     * fresh one-day delay is posted if the controller is active and the loader is idle.
     */
    final void resetTimers() {
        this.cancelScheduledUpdate();
        this.saveUpdateTime();
        this.scheduleUpdate();
    }

    private void startLoading() {
        // This guard means repeated calls from the constructor, onShown and release start at most
        // one load.
        if (!this.initialized && !this.loading) {
            // The loader reaches the controller only through a weak reference.
            ScoreLoader scoreLoader = new ScoreLoader(this.updateFetcher, new WeakReference(this), this.config);
            PrefetchBuffer primarySource = new PrefetchBuffer(scoreLoader.primary);
            PrefetchBuffer secondarySource = new PrefetchBuffer(scoreLoader.secondary);
            itemSource = new ObservableList();
            // adapterListener is attached before loadFront so the first insertion reaches items.
            itemSource.addListener(adapterListener);
            loader = new PagedList(itemSource, primarySource, secondarySource);
            loader.callback = toggleListener;
            notifyState(loader.loadingState ? SectionState.FAILED : SectionState.LOADING);
            // Set before loadFront, so a callback that completes synchronously clears it
            // afterwards instead of being overwritten.
            loading = true;
            loader.loadFront(new LoadCompleteCallback(this));
        }
    }

    final void scheduleUpdate() {
        if (this.active) {

            SharedPreferences prefs = AppServices.getPreferences(PrefKey.DISCOVER_SETTINGS);
                long lastUpdate = prefs.getLong("update_period_start_" + this.config.name, -1L);
                long delay;
                // -1 means no start time is stored, so the period begins now and lasts a full day.
                if (lastUpdate == -1L) {
                    this.saveUpdateTime();
                    delay = updatePeriodMillis;
                } else {
                    long now  = System.currentTimeMillis();
                    // For example, a start stored 20 hours ago gives a delay of 4 hours. A start
                    // stored 25 hours ago gives minus 1 hour, which takes the reset branch.
                    delay = lastUpdate + updatePeriodMillis - now;
                }

                // Nothing is scheduled while the loader is busy. ContentFeedLoadingListener calls back here
                // when loading ends.
                if (!loader.loadingState) {
                    if (delay > 0L) {

                        // refreshScheduled prevents a second post while one is pending.
                        // cancelScheduledUpdate and WeakUpdateTask clear it.
                        if (!this.refreshScheduled) {
                            this.refreshScheduled = true;
                            long uptime = SystemClock.uptimeMillis();
                            // Handler times use the uptime clock, so the delay is added to
                            // uptimeMillis rather than to currentTimeMillis.
                            this.handler.postAtTime(this.updateTask, delay + uptime);
                        }
                    } else {
                        // The period has elapsed, so any pending post is dropped and the session
                        // for this config is reset.
                        this.cancelScheduledUpdate();
                        SuggestionsManager session = this.updateFetcher.getSession(this.config);
                        session.reset();

                    }
                }

        }
    }

    public final void cancelScheduledUpdate() {
        // Clearing the flag lets the next scheduleUpdate post again.
        this.refreshScheduled = false;
        this.handler.removeCallbacks(this.updateTask);
    }

    private void saveUpdateTime() {
        SharedPreferences.Editor editor = AppServices.getPreferences(PrefKey.DISCOVER_SETTINGS).edit();
        long now = System.currentTimeMillis();
        editor.putLong("update_period_start_" + this.config.name, now);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the next getLong already sees the new time.
        editor.apply();
    }

    @Override
    public final void suspendUpdates() {
        this.paused = true;
    }

    @Override
    public final void resumeUpdates() {
        this.paused = false;
        if (this.refreshPending) {
            this.refreshPending = false;
            // paused is now false, so release rebuilds the list immediately.
            this.release();
        }

    }

    @Override
    public final void onShown() {
        started = true;
        // active must be set before scheduleUpdate, which otherwise returns early.
        this.active = true;
        this.startLoading();
        this.scheduleUpdate();
    }

    @Override
    public final void onHidden() {
        this.active = false;
        this.cancelScheduledUpdate();
    }



    @Override
    public final void onPaused() {

        // Unlike onHidden, this leaves active true, so onResumed can post again with the delay
        // recomputed from the stored start time.
        this.cancelScheduledUpdate();
    }

    @Override
    public final void onResumed() {

        this.scheduleUpdate();
    }

    @Override
    public final void prepare(Runnable callback) {
        // Before a successful load there is nothing to extend, so the callback runs at once.
        // Otherwise the timer is stopped, and ReloadThenRunCallback restarts it and runs the
        // callback after loadBack.
        if (this.ready) {
            this.cancelScheduledUpdate();
            this.loader.loadBack(new ReloadThenRunCallback(this, callback));
        } else {
            callback.run();
        }

    }


    public static void clearCache() {
        // Static: it clears the DiscoverManager shared through AppServices.
        AppServices.getDiscoverManager().clear();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final List getItems() {
        // Returns a copy, so callers cannot change items.
        return new ArrayList(this.items);
    }

    @Override
    public final void registerObserver(ListObserver observer) {
        this.observers.addObserver(observer);
    }

    @Override
    public final void unregisterObserver(ListObserver observer) {
        this.observers.removeObserver(observer);
    }

    @Override
    public final ItemViewHolderFactory getPrimaryFactory() {
        return this.primaryViewTypes;
    }

    @Override
    public final ItemViewHolderFactory getSecondaryFactory() {
        return this.secondaryViewTypes;
    }

    @Override
    public final void setProgressListener(SectionStateListener listener) {
        stateListeners.add(listener);
    }

    @Override
    public final int getStrategy() {
        return this.state;
    }

    void notifyState(int newState) {
        // Repeated states are dropped, so LOADING sent twice notifies only once.
        if (newState != state) {
            state = newState;
            // Iterating over a copy lets a listener register another listener during the callback
            // without a ConcurrentModificationException. HashSet order is unspecified.
            HashSet listeners1 = new HashSet(stateListeners);
            Iterator i = listeners1.iterator();
            while (i.hasNext()) {
                ((SectionStateListener) i.next()).onValueChanged(newState);
            }
        }
    }

    public ContentFeedController(DiscoverManager updateFetcher, LiveScoreSubscriber connectivity, DiscoverKey config, ItemStateTracker itemStateTracker, RemoteImageLoader imageLoader) {

        this.updateFetcher = updateFetcher;
        this.connectivity = connectivity;
        this.config = config;
        // Created before the startLoading call at the end of the constructor. adapterListener and
        // toggleListener below must also exist by then.
        this.updateTask = new WeakUpdateTask(new WeakReference(this));

        this.primaryViewTypes = new DiscoverViewFactory(imageLoader, itemStateTracker);
        this.secondaryViewTypes = new CardViewHolderFactory(imageLoader, itemStateTracker);
        this.adapterListener = new FeedListListener(this, (byte) 0);
        this.toggleListener = new ContentFeedLoadingListener(this, (byte) 0);

        LiveScoreSubscriber connectivity1 = this.connectivity;
        // The subscriber is marked loaded at most once, and it is registered with its repository
        // only if it is not already attached.
        if (!connectivity1.loaded) {
            connectivity1.loaded = true;
            if (!connectivity1.attached) {
                connectivity1.repository.register(connectivity1);
            }
        }

        this.startLoading();
    }
}
