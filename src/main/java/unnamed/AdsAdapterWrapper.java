/*
 * Presents a delegate item source's items with ad items mixed in. The constructor attaches an
 * AdsDataObserver to the delegate, which mirrors its inserts, removals and changes into adItems
 * and fills ad slots. It also attaches an AdItemReplacer to the ad adapter, so loaded ads swap
 * into adItems in place. Both report to observers registered here through changeSet.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * An {@link ItemSource} that wraps an existing item source and
 * injects ad slots into its list at configured positions.
 */
final class AdsAdapterWrapper implements ItemSource {
    final List adItems;
    final AdRecyclerAdapter adAdapter;
    /**
     * When true, inserted ranges get only primary ad slots, and AdsDataObserver skips the
     * secondary ones.
     */
    boolean preloadEnabled;
    private final ItemStateTracker viewProvider;
    private CompositeFactory headerWrapper;
    private CompositeFactory footerWrapper;
    final ObserverRegistry changeSet;
    private final ItemSource delegate;
    private final RemoteImageLoader adOptions;

    public AdsAdapterWrapper(ItemSource delegate, AdRecyclerAdapter adAdapter, RemoteImageLoader adOptions, ItemStateTracker viewProvider, AdPositionLists positions, boolean preloadEnabled) {
        this.adItems = new ArrayList();
        this.changeSet = new ObserverRegistry();
        this.delegate = delegate;
        this.adAdapter = adAdapter;
        this.adOptions = adOptions;
        this.viewProvider = viewProvider;
        this.preloadEnabled = preloadEnabled;
        this.adAdapter.replaceListener = new AdItemReplacer(this, (byte) 0);
        AdsDataObserver observer = new AdsDataObserver(this, positions);
        delegate.registerObserver(observer);
        // Items the delegate already holds are fed through the observer as one insertion at
        // position 0, so ads get placed for them too. An empty delegate inserts nothing.
        int count = delegate.getItemCount();
        if (count > 0) {
            List items = delegate.getItems();
            observer.onRangeInserted(0, items);
        }

    }

    public final int getItemCount() {
        return this.adItems.size();
    }

    public final List getItems() {
        // Returns a copy, so callers cannot alter adItems.
        return new ArrayList(this.adItems);
    }

    public final void registerObserver(ListObserver observer) {
        this.changeSet.addObserver(observer);
    }

    public final void unregisterObserver(ListObserver observer) {
        this.changeSet.removeObserver(observer);
    }

    public final ItemViewHolderFactory getPrimaryFactory() {
        // Built once on first call and cached; the delegate's factory is added before the ad
        // factory.
        if (this.headerWrapper == null) {
            this.headerWrapper = new CompositeFactory();
            this.headerWrapper.addFactory(this.delegate.getPrimaryFactory());
            this.headerWrapper.addFactory(new PrimaryAdViewHolderFactory(
                    this.adAdapter,
                    this.adOptions,
                    this.viewProvider));
        }

        return this.headerWrapper;
    }

    public final ItemViewHolderFactory getSecondaryFactory() {
        if (this.footerWrapper == null) {
            this.footerWrapper = new CompositeFactory();
            this.footerWrapper.addFactory(this.delegate.getSecondaryFactory());
            this.footerWrapper.addFactory(
                    new AdViewHolderFactory(
                            this.adAdapter,
                            this.adOptions,
                            this.viewProvider));
        }

        return this.footerWrapper;
    }

    public final void setProgressListener(SectionStateListener listener) {
        this.delegate.setProgressListener(listener);
    }

    public final int getStrategy() {
        return this.delegate.getStrategy();
    }
}
