/*
 * Bus adapter that gives the EventBus a fixed table from event class to numbered handler, then
 * routes each numbered call back to one abstract method, so subclasses only implement the
 * handlers. Every handler object holds this instance, not the listener argument, which both lookup
 * methods ignore. No producers are ever offered.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * findSubscribers maps each event class to a handler id, and receive routes that id to the matching
 * abstract method.
 */
abstract class StatsEventSubscriberBase implements HandlerFinder, EventReceiver {
  public abstract void onAppStart(final ActivityLaunchInfo e);

  @Override public final Map findProducers(final Object listener) {
    // Returns no producers; every handler comes from findSubscribers.
    return Collections.emptyMap();
  }

  @Override public final Map findSubscribers(final Object listener) {
    // There are ten entries, one per event class, each holding a one-element set. A new event type
    // needs an entry here, a case in receive with the same id and an abstract method; without the
    // entry it is never delivered.
    final Map handlers = new HashMap(10);
    handlers.put(ProxyNotifyTask.class, Collections.singleton(new ListenerEventHandler(0, this)));
    handlers.put(TabSelectEvent.class, Collections.singleton(new ListenerEventHandler(1, this)));
    handlers.put(StartPageAddedEvent.class, Collections.singleton(new ListenerEventHandler(2, this)));
    handlers.put(TabUpdatedEvent.class, Collections.singleton(new ListenerEventHandler(3, this)));
    handlers.put(SettingEvent.class, Collections.singleton(new ListenerEventHandler(4, this)));
    handlers.put(TabMoveEvent.class, Collections.singleton(new ListenerEventHandler(5, this)));
    handlers.put(StartEvent.class, Collections.singleton(new ListenerEventHandler(6, this)));
    handlers.put(TabLimitsEvent.class, Collections.singleton(new ListenerEventHandler(7, this)));
    handlers.put(StopEvent.class, Collections.singleton(new ListenerEventHandler(8, this)));
    handlers.put(ActivityLaunchInfo.class, Collections.singleton(new ListenerEventHandler(9, this)));
    return handlers;
  }

  @Override public final void receive(final int id, final Object event) {
    // Ids must match the ones given in findSubscribers; pairing an id with the wrong class makes
    // the cast throw, and an id with no case is ignored. Example: a StartEvent maps to id 6 and
    // reaches onActivityStarted.
    switch (id) {
      case 0: onVideoLoaded((ProxyNotifyTask) event); break;
      case 1: onStartPageRemoved((TabSelectEvent) event); break;
      case 2: onStartPageAdded((StartPageAddedEvent) event); break;
      case 3: onTabUpdated((TabUpdatedEvent) event); break;
      case 4: onContentPushed((SettingEvent) event); break;
      case 5: onTabClosed((TabMoveEvent) event); break;
      case 6: onActivityStarted((StartEvent) event); break;
      case 7: onTabLimitsChanged((TabLimitsEvent) event); break;
      case 8: onActivityStopped((StopEvent) event); break;
      case 9: onAppStart((ActivityLaunchInfo) event); break;
    }
  }

  public abstract void onStartPageAdded(final StartPageAddedEvent e);

  public abstract void onTabUpdated(final TabUpdatedEvent e);

  public abstract void onTabLimitsChanged(final TabLimitsEvent e);

  public abstract void onTabClosed(final TabMoveEvent e);

  public abstract void onStartPageRemoved(final TabSelectEvent e);

  public abstract void onContentPushed(final SettingEvent e);

  public abstract void onVideoLoaded(final ProxyNotifyTask e);

  public abstract void onActivityStarted(final StartEvent e);

  public abstract void onActivityStopped(final StopEvent e);
}
