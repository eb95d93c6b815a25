/*
 * Supplies the events section of a list. load builds a ScoreController and ScoreListBuilder over a
 * fresh ObservableList and registers a CachedScoresLoader waiter with the controller's EventCache.
 * prepare registers a DiffScoresLoader and always goes to the network. Observers registered here
 * learn of builder changes through DataSetListener. load starts only while neither loaded nor
 * loading is set, and the LoadDoneCallback passed with the waiter sets loaded when it is called.
 */
package unnamed;

import java.util.List;

public final class EventsDataSource implements ItemSource, LifecycleListener {
    boolean loaded;
    boolean loading;
    ScoreListBuilder adapterList;
    private ScoreController controller;
    private final CountCallback listener = new DataSetListener(this);
    final ObserverRegistry dataSet = new ObserverRegistry();
    private final ItemStateTracker itemFactory;
    private final ViewHolderFactory adapter;

    public EventsDataSource(ItemStateTracker itemFactory) {
        EventsRefreshRunnable refresh = new EventsRefreshRunnable(this);
        this.itemFactory = itemFactory;
        this.adapter = new ViewHolderFactory(refresh, this.itemFactory);
        // Starts the first load from the constructor, so adapterList exists before getItemCount or
        // getItems can be called.
        load();
    }

    private void load() {
        if (!this.loaded && !this.loading) {
            ObservableList source = new ObservableList();
            this.controller = new ScoreController(source);
            this.adapterList = new ScoreListBuilder(source);
            // DataSetListener turns this builder's count changes into observer notifications.
            this.adapterList.listeners.add(this.listener);
            // Set before the cache call, because with cached events notifyWaiters runs the waiter
            // synchronously within this method.
            this.loading = true;
            ScoreController controller = this.controller;
            LoadDoneCallback doneCallback = new LoadDoneCallback(this);
            if (!controller.loading && !controller.refreshing) {
                controller.refreshing = true;
                controller.loading = true;
                EventCache cache = controller.cache;
                cache.waiters.add(new CachedScoresLoader(controller, doneCallback));
                // If a fetch is already running, the new waiter is notified when that fetch
                // finishes.
                if (!cache.fetching) {
                    cache.fetching = true;
                    // Serve already cached events before going to the network
                    if (cache.events != null && cache.events.size() > 0) {
                        // Reports at most five events; for example, 8 cached events notify waiters
                        // with 5.
                        cache.notifyWaiters(Math.min(cache.events.size(), 5));
                    } else {
                        cache.fetch();
                    }
                }
            }
        }
    }

    @Override
    public final int getItemCount() {
        return this.adapterList.items.size();
    }

    @Override
    public final List getItems() {
        return this.adapterList.items;
    }

    @Override
    public final void registerObserver(ListObserver observer) {
        this.dataSet.addObserver(observer);
    }

    @Override
    public final void unregisterObserver(ListObserver observer) {
        this.dataSet.removeObserver(observer);
    }

    @Override
    public final ItemViewHolderFactory getPrimaryFactory() {
        return this.adapter;
    }

    @Override
    public final ItemViewHolderFactory getSecondaryFactory() {
        return this.adapter;
    }

    @Override
    public final void setProgressListener(SectionStateListener valueListener2) {
    }

    @Override
    public final int getStrategy() {
        return SectionState.LOADED;
    }

    /**
     * Refreshes from the network without consulting cached events, handing the runnable to
     * EventsRefreshCallback. Nothing is requested while the controller is loading or refreshing.
     */
    @Override
    public final void prepare(Runnable runnable) {
        ScoreController controller = this.controller;
        EventsRefreshCallback refreshCallback = new EventsRefreshCallback(this, runnable);
        if (!controller.loading && !controller.refreshing) {
            controller.refreshing = true;
            controller.loading = true;
            EventCache cache = controller.cache;
            cache.waiters.add(new DiffScoresLoader(controller, refreshCallback));
            cache.fetch();
        }
    }

    @Override
    public final void onShown() {
        // Does nothing once loaded or while a load is in progress.
        load();
    }

    @Override
    public final void onHidden() {
    }

    @Override
    public final void onPaused() {
    }

    @Override
    public final void onResumed() {
    }
}
