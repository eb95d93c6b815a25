/*
 * Delivers twenty-one event classes to a subclass. findSubscribers builds a new map on every call,
 * sending each event class to a one-element set holding a ListenerEventHandler tagged with a
 * number and this dispatcher. receive switches on that number, casts the event and calls the
 * matching abstract handler. The numbers in the two methods must stay paired: a mismatch gives a
 * ClassCastException or calls the wrong handler.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Routes bus events by hand: findSubscribers gives each event class a handler index, and receive
 * turns that index back into a method call.
 */
abstract class EventDispatcherBase implements HandlerFinder, EventReceiver {

  /**
   * Reports no producers; all routing goes through the map from findSubscribers.
   */
  @Override public final Map findProducers(Object target) {
    return Collections.emptyMap();
  }

  @Override public final Map findSubscribers(Object target) {
    // Capacity 21 rounds up to 32 buckets, so all 21 entries fit without a resize at the default
    // load factor.
    HashMap dispatchers = new HashMap(21);
    // Each value is an immutable singleton set, so each event class has exactly one handler here.
    dispatchers.put(RssClickEvent.class, Collections.singleton(new ListenerEventHandler(0, this)));
    dispatchers.put(ToggleState.class, Collections.singleton(new ListenerEventHandler(1, this)));
    dispatchers.put(TabGalleryEvent.class, Collections.singleton(new ListenerEventHandler(2, this)));
    dispatchers.put(RssCarouselScrollEvent.class, Collections.singleton(new ListenerEventHandler(3, this)));
    dispatchers.put(CountHolder.class, Collections.singleton(new ListenerEventHandler(4, this)));
    dispatchers.put(StringHolder.class, Collections.singleton(new ListenerEventHandler(5, this)));
    dispatchers.put(EmptyHolder.class, Collections.singleton(new ListenerEventHandler(6, this)));
    dispatchers.put(AppForegroundEvent.class, Collections.singleton(new ListenerEventHandler(7, this)));
    dispatchers.put(RectHolder.class, Collections.singleton(new ListenerEventHandler(8, this)));
    dispatchers.put(LongRange.class, Collections.singleton(new ListenerEventHandler(9, this)));
    dispatchers.put(TabMoveEvent.class, Collections.singleton(new ListenerEventHandler(10, this)));
    dispatchers.put(FacebookAdsFlagEvent.class, Collections.singleton(new ListenerEventHandler(11, this)));
    dispatchers.put(SportEntryClickEvent.class, Collections.singleton(new ListenerEventHandler(12, this)));
    // Index 13 routes the general Event class to onError, which StatsSubscriber uses for ad event
    // types.
    dispatchers.put(Event.class, Collections.singleton(new ListenerEventHandler(13, this)));
    dispatchers.put(ScrollProgress.class, Collections.singleton(new ListenerEventHandler(14, this)));
    dispatchers.put(StartPageEvent.class, Collections.singleton(new ListenerEventHandler(15, this)));
    dispatchers.put(HintTimeoutEvent.class, Collections.singleton(new ListenerEventHandler(16, this)));
    dispatchers.put(TimedFlag.class, Collections.singleton(new ListenerEventHandler(17, this)));
    dispatchers.put(IdHolder.class, Collections.singleton(new ListenerEventHandler(18, this)));
    dispatchers.put(EntryPointTapEvent.class, Collections.singleton(new ListenerEventHandler(19, this)));
    dispatchers.put(ToggleInfo.class, Collections.singleton(new ListenerEventHandler(20, this)));
    return dispatchers;
  }

  /**
   * An index outside 0 to 20 matches no case and the event is dropped without error. Adding an
   * event type means adding one map entry above and one case here with the same new number.
   */
  @Override public final void receive(int index, Object event) {
    switch (index) {
      case 0:
        // Example: an RssClickEvent registered with index 0 arrives here and goes to onTabClosed.
        onTabClosed((RssClickEvent) event);
        break;
      case 1:
        onDownload((ToggleState) event);
        break;
      case 2:
        onSearchOpen((TabGalleryEvent) event);
        break;
      case 3:
        onSearchMetrics((RssCarouselScrollEvent) event);
        break;
      case 4:
        onFeatureUse((CountHolder) event);
        break;
      case 5:
        onLinkClick((StringHolder) event);
        break;
      case 6:
        onSearch((EmptyHolder) event);
        break;
      case 7:
        onAppForeground((AppForegroundEvent) event);
        break;
      case 8:
        onLoad((RectHolder) event);
        break;
      case 9:
        onSessionStart((LongRange) event);
        break;
      case 10:
        onTick((TabMoveEvent) event);
        break;
      case 11:
        onSessionEnd((FacebookAdsFlagEvent) event);
        break;
      case 12:
        onTabOpened((SportEntryClickEvent) event);
        break;
      case 13:
        onError((Event) event);
        break;
      case 14:
        onPageMetrics((ScrollProgress) event);
        break;
      case 15:
        onPageLoaded((StartPageEvent) event);
        break;
      case 16:
        onTabSwitch((HintTimeoutEvent) event);
        break;
      case 17:
        onBookmark((TimedFlag) event);
        break;
      case 18:
        onNavigation((IdHolder) event);
        break;
      case 19:
        onMenuItem((EntryPointTapEvent) event);
        break;
      case 20:
        onSetting((ToggleInfo) event);
        break;
    }
  }

  /**
   * Subclasses supply these handlers; the order of declaration here does not matter, only the
   * index pairing between findSubscribers and receive.
   */
  public abstract void onLinkClick(StringHolder event);
  public abstract void onSessionStart(LongRange event);
  public abstract void onLoad(RectHolder event);
  public abstract void onSearchOpen(TabGalleryEvent event);
  public abstract void onDownload(ToggleState event);
  public abstract void onSetting(ToggleInfo event);
  public abstract void onNavigation(IdHolder event);
  public abstract void onBookmark(TimedFlag event);
  public abstract void onSessionEnd(FacebookAdsFlagEvent event);
  public abstract void onFeatureUse(CountHolder event);
  public abstract void onMenuItem(EntryPointTapEvent event);
  public abstract void onAppForeground(AppForegroundEvent event);
  public abstract void onSearch(EmptyHolder event);
  public abstract void onTick(TabMoveEvent event);
  public abstract void onTabSwitch(HintTimeoutEvent event);
  public abstract void onSearchMetrics(RssCarouselScrollEvent event);
  public abstract void onTabClosed(RssClickEvent event);
  public abstract void onTabOpened(SportEntryClickEvent event);
  public abstract void onError(Event event);
  public abstract void onPageLoaded(StartPageEvent event);
  public abstract void onPageMetrics(ScrollProgress event);

}
