/*
 * Routes bus events to typed abstract handler methods by index. findSubscribers maps each of 18
 * event classes to a single ListenerEventHandler that holds an index from 0 to 17 and this
 * dispatcher. receive later gets that index back, casts the event and calls the matching abstract
 * method. The pairing is fixed by the index alone, so method names need not match class names:
 * index 1 passes a DiscoverArticleOpenedEvent to onPageLoadEvent. A subclass only implements the
 * eighteen handlers.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

abstract class EventDispatcher implements HandlerFinder, EventReceiver {

    @Override
    public final Map findProducers(Object subscriber) {
        // Always empty: this class has no producers; every handler it offers comes from findSubscribers.
        return Collections.emptyMap();
    }

    @Override
    public final Map findSubscribers(Object target) {
        // An initial capacity of 18 rounds up to a 32-slot table, which holds the 18 entries
        // without a resize under the default 0.75 load factor.
        Map eventMap = new HashMap(18);
        // Each class gets a singleton set, so this dispatcher gives exactly one handler per event
        // class. The index given to each handler must equal its case in receive.
        eventMap.put(PageLoadEvent.class,
                Collections.singleton(new ListenerEventHandler(0, this)));
        eventMap.put(DiscoverArticleOpenedEvent.class,
                Collections.singleton(new ListenerEventHandler(1, this)));
        eventMap.put(ConstantsHolder.class,
                Collections.singleton(new ListenerEventHandler(2, this)));
        eventMap.put(NamedValue.class,
                Collections.singleton(new ListenerEventHandler(3, this)));
        eventMap.put(StartEvent.class,
                Collections.singleton(new ListenerEventHandler(4, this)));
        eventMap.put(StopEvent.class,
                Collections.singleton(new ListenerEventHandler(5, this)));
        eventMap.put(ScoreSnapshot.class,
                Collections.singleton(new ListenerEventHandler(6, this)));
        eventMap.put(ContentHolder.class,
                Collections.singleton(new ListenerEventHandler(7, this)));
        eventMap.put(UsageChange.class,
                Collections.singleton(new ListenerEventHandler(8, this)));
        eventMap.put(RateDialogEvent.class,
                Collections.singleton(new ListenerEventHandler(9, this)));
        eventMap.put(NamedText.class,
                Collections.singleton(new ListenerEventHandler(10, this)));
        eventMap.put(TabOrderEvent.class,
                Collections.singleton(new ListenerEventHandler(11, this)));
        eventMap.put(ItemUpdateTask.class,
                Collections.singleton(new ListenerEventHandler(12, this)));
        eventMap.put(SettingEvent.class,
                Collections.singleton(new ListenerEventHandler(13, this)));
        eventMap.put(DismissEvent.class,
                Collections.singleton(new ListenerEventHandler(14, this)));
        eventMap.put(ActivityLaunchInfo.class,
                Collections.singleton(new ListenerEventHandler(15, this)));
        eventMap.put(Marker.class,
                Collections.singleton(new ListenerEventHandler(16, this)));
        eventMap.put(SyncStatusEvent.class,
                Collections.singleton(new ListenerEventHandler(17, this)));
        // A new map is built on every call, and target is not used.
        return eventMap;
    }

    // The id is the index given to the handler in findSubscribers.
    @Override
    public final void receive(int id, Object event) {
        // An id outside 0 to 17 matches no case, so the event is dropped without notice. If an
        // event's type differs from the class registered for its id, the cast throws
        // ClassCastException.
        switch (id) {
            case 0:
                onSessionStartedEvent((PageLoadEvent) event);
                break;
            case 1:
                onPageLoadEvent((DiscoverArticleOpenedEvent) event);
                break;
            case 2:
                onTabOpenedEvent((ConstantsHolder) event);
                break;
            case 3:
                onDataSavingsEvent((NamedValue) event);
                break;
            case 4:
                onDiscoverEvent((StartEvent) event);
                break;
            case 5:
                onSearchEvent((StopEvent) event);
                break;
            case 6:
                onSettingsChangedEvent((ScoreSnapshot) event);
                break;
            case 7:
                onShareEvent((ContentHolder) event);
                break;
            case 8:
                onBookmarkEvent((UsageChange) event);
                break;
            case 9:
                onRateDialogEvent((RateDialogEvent) event);
                break;
            case 10:
                onNightModeEvent((NamedText) event);
                break;
            case 11:
                onSyncEvent((TabOrderEvent) event);
                break;
            case 12:
                onPrivateTabEvent((ItemUpdateTask) event);
                break;
            case 13:
                onOfferEvent((SettingEvent) event);
                break;
            case 14:
                onInstallEvent((DismissEvent) event);
                break;
            case 15:
                onBrandingEvent((ActivityLaunchInfo) event);
                break;
            case 16:
                onAdBlockEvent((Marker) event);
                break;
            case 17:
                onFeatureEvent((SyncStatusEvent) event);
                break;
        }
    }

    /**
     * Each abstract handler receives the event type that receive casts to for its index, and every
     * one must be implemented by a subclass.
     */
    public abstract void onRateDialogEvent(RateDialogEvent event);

    public abstract void onBrandingEvent(ActivityLaunchInfo event);

    public abstract void onShareEvent(ContentHolder event);

    public abstract void onTabOpenedEvent(ConstantsHolder event);

    public abstract void onNightModeEvent(NamedText event);

    public abstract void onInstallEvent(DismissEvent event);

    public abstract void onBookmarkEvent(UsageChange event);

    public abstract void onSyncEvent(TabOrderEvent event);

    public abstract void onSessionStartedEvent(PageLoadEvent event);

    public abstract void onPrivateTabEvent(ItemUpdateTask event);

    public abstract void onDataSavingsEvent(NamedValue event);

    public abstract void onAdBlockEvent(Marker event);

    public abstract void onPageLoadEvent(DiscoverArticleOpenedEvent event);

    public abstract void onSettingsChangedEvent(ScoreSnapshot event);

    public abstract void onOfferEvent(SettingEvent event);

    public abstract void onFeatureEvent(SyncStatusEvent event);

    public abstract void onDiscoverEvent(StartEvent event);

    public abstract void onSearchEvent(StopEvent event);
}
