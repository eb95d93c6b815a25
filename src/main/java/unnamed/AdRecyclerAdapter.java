package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Creates ad items for list positions and fills them with loaded ads, deferring replacements while the list scrolls. */
public final class AdRecyclerAdapter extends RecyclerView.OnScrollListener implements LifecycleListener {
    final List items = new ArrayList();
    final ArrayList pendingActions = new ArrayList();
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WeakAdapterSubscriber eventSubscriber =
            new WeakAdapterSubscriber(new WeakReference(this));
    boolean isScrolling;
    public final AdSlotQueue standardSlot;
    public final AdSlotQueue priorSlot;
    final AdSource adSource;
    final ItemStateTracker positionState;
    private final boolean cacheOnly;
    AdReplaceListener replaceListener;

    /** Constructs an ad recycler adapter, wiring up the two slot queues that request ads from the given {@link AdSource}. */
    AdRecyclerAdapter(AdSource adSource, ItemStateTracker positionState, boolean cacheEnabled) {
        this.adSource = adSource;
        this.positionState = positionState;
        this.cacheOnly = cacheEnabled;
        // Each slot queue requests its first ad in its constructor. standardSlot loads through
        // loadPrevious and priorSlot through loadNext.
        this.standardSlot = new AdSlotQueue(this, new BackwardLoadRequester(this), (byte) 0);
        this.priorSlot = new AdSlotQueue(this, new ForwardLoadRequester(this), (byte) 0);
    }

    /**
     * Creates an ad item for the given position, using a pending ad if one is available and a
     * placeholder otherwise, and tracks it; returns null when no ad item should be placed.
     */
    public final AdItem createItem(int order, boolean primary) {
        boolean networkAvailable;
        // Secondary items never check the network, so networkAvailable stays false for them and
        // cacheOnly always suppresses them.
        if (primary) {
            AppServices.getNetworkMonitor();
            networkAvailable = NetworkMonitor.getNetworkState().getType() != NetworkType.NONE;
        } else {
            networkAvailable = false;
        }

        AdItem item;
        // A null return stops AdsDataObserver from filling the remaining slots of this kind.
        if (!networkAvailable && this.cacheOnly) {
            item = null;
        } else {
            AdResult result;
            // A ready ad is taken from priorSlot only when the network is up. Otherwise it comes
            // from standardSlot, even for a primary item.
            if (networkAvailable) {
                result = AdSlotQueue.takePendingResult(this.priorSlot);
            } else {
                result = AdSlotQueue.takePendingResult(this.standardSlot);
            }

            if (result != null) {
                this.positionState.removeId(order);
                ItemStateTracker.postDetached(order);
                item = this.createItemFor(result, order, networkAvailable);
            } else {
                item = new AdRequestItem(order, networkAvailable);
            }

            // Every non-null item is tracked so that refreshItems and queued replacements can find
            // it.
            this.items.add(item);
        }

        return item;
    }

    /** Removes the given {@link AdItem}s from both slot queues and from the tracked items list. */
    public final void removeItems(List itemsToRemove) {
        Iterator iterator = itemsToRemove.iterator();

        while (iterator.hasNext()) {
            AdItem item = (AdItem) iterator.next();
            AdSlotQueue.removeItem(this.standardSlot, item);
            AdSlotQueue.removeItem(this.priorSlot, item);
            this.items.remove(item);
        }
    }

    /** Runs the deferred slot replacements once scrolling has stopped. */
    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
        // Deferred drains run only on the change from scrolling to idle (state 0).
        if (this.isScrolling && scrollState == 0) {
            Iterator iterator = this.pendingActions.iterator();

            while (iterator.hasNext()) {
                Runnable action = (Runnable) iterator.next();
                action.run();
            }

            this.pendingActions.clear();
        }

        this.isScrolling = scrollState != 0;
    }

    /** Creates a result-specific {@link AdItem} linked to a callback for the given position. */
    final AdItem createItemFor(AdResult result, int order, boolean isCached) {
        Runnable visibilityCallback = new AdPositionRunnable(this, order);
        if (result instanceof NativeAdResult) {
            NativeAdResult placementResult = (NativeAdResult) result;
            return new AdBlockItem(placementResult, order, isCached, visibilityCallback);
        } else if (result instanceof FacebookAdResult) {
            FacebookAdResult facebookResult = (FacebookAdResult) result;
            return new FacebookAdItem(facebookResult, order, isCached, visibilityCallback);
        } else {
            return null;
        }
    }

    @Override
    public final void prepare(Runnable runnable) {
        // Items are refreshed before the callback runs. A null callback is allowed.
        this.refreshItems();
        if (runnable != null) {
            runnable.run();
        }
    }

    /** Marks all items stale and queues the visible ones for a new ad. */
    final void refreshItems() {
        Iterator iterator = this.items.iterator();

        while (iterator.hasNext()) {
            AdItem item = (AdItem) iterator.next();
            // Every item is marked stale, but only attached items are queued for a new ad.
            item.stale = true;
            if (item.attached) {
                ItemStateTracker.postDetached(item.order);
                this.enqueueItem(item);
            }
        }
    }

    /** Routes the given item to the slot queue matching its mode and schedules a drain pass. */
    public final void enqueueItem(AdItem item) {
        // Primary items wait for loadNext ads in priorSlot. All others wait in standardSlot.
        if (item.primary) {
            AdSlotQueue.addItem(this.priorSlot, item);
        } else {
            AdSlotQueue.addItem(this.standardSlot, item);
        }
    }

    @Override
    public final void onShown() {
        // The subscriber is registered only while shown, so RefreshEvents refresh items only then.
        EventBus.register(this.eventSubscriber);
    }

    @Override
    public final void onHidden() {
        EventBus.unregister(this.eventSubscriber);
    }

    @Override
    public final void onPaused() {
    }

    /** Refreshes all tracked ad items. */
    @Override
    public final void onResumed() {
        this.refreshItems();
    }
}
