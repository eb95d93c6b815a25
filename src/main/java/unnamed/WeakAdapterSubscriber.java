package unnamed;

import java.lang.ref.WeakReference;

/**
 * Event bus subscriber holding a weak reference to an {@link AdRecyclerAdapter}.
 * On each {@link AdSettingChangedEvent} it refreshes the adapter's ad items, and it
 * unregisters itself once the adapter has been collected.
 */
final class WeakAdapterSubscriber {
    private final WeakReference adapterRef;

    WeakAdapterSubscriber(WeakReference adapterRef) {
        this.adapterRef = adapterRef;
    }

    @Subscribe
    public final void onRefreshRequested(AdSettingChangedEvent event) {
        // The weak reference means the EventBus does not keep the adapter alive. Once the adapter
        // is collected, the next event unregisters this subscriber.
        if (this.adapterRef.get() == null) {
            EventBus.unregister(this);
        } else {
            ((AdRecyclerAdapter) this.adapterRef.get()).refreshItems();
        }
    }
}
