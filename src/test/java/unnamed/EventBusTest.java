/*
 * Checks the app's event bus through its static register, dispatch and unregister calls, using
 * three kinds of owner: one with a Subscribe method, a Router that hands the bus its own handler
 * map and receives through EventReceiver, and one with a Produce method. Each test unregisters
 * what it registered before it asserts, because the registrations are held by the bus, not by the
 * test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's bus: annotated subscribers, index-routed subscribers and producers. */
@RunWith(RobolectricTestRunner.class)
public class EventBusTest {
  /**
   * Derived extends Base so that a Derived event also matches a subscriber declared for Base.
   */
  static class Base {}

  static class Derived extends Base {}

  static class Annotated {
    final List<Object> received = new ArrayList<>();

    @Subscribe
    public void onBase(Base event) {
      received.add(event);
    }
  }

  /** Written like the app's routers: it hands the bus its own handlers. */
  static class Router implements HandlerFinder, EventReceiver {
    final List<Object> received = new ArrayList<>();

    @Override
    public Map findProducers(Object target) {
      return Collections.emptyMap();
    }

    @Override
    public Map findSubscribers(Object target) {
      Map handlers = new HashMap();
      // Routes only Derived.class, to a handler with id 0 that calls receive on this router, so a
      // plain Base event never reaches it.
      handlers.put(Derived.class, Collections.singleton(new ListenerEventHandler(0, this)));
      return handlers;
    }

    @Override
    public void receive(int id, Object event) {
      received.add(event);
    }
  }

  static class Producer {
    final Base current = new Base();

    @Produce
    public Base produceCurrent() {
      return current;
    }
  }

  @Test
  public void postedEventReachesEachHandlerOnceAndSupertypeHandlers() {
    Annotated annotated = new Annotated();
    Router router = new Router();
    EventBus.register(annotated);
    EventBus.register(router);
    Derived event = new Derived();
    EventBus.dispatchEvent(event);
    EventBus.dispatchEvent(new Base());
    EventBus.unregister(annotated);
    EventBus.unregister(router);
    // Both dispatches reach the Base subscriber: first the Derived event through its supertype,
    // then the plain Base, so the list holds two and starts with the Derived.
    assertEquals(2, annotated.received.size());
    assertEquals(event, annotated.received.get(0));
    // The router got the Derived event exactly once, and never the plain Base.
    assertEquals(List.of(event), router.received);
  }

  @Test
  public void nothingArrivesAfterUnregister() {
    Annotated annotated = new Annotated();
    EventBus.registerScoped(annotated, BusChannel.Main);
    // Unregistering by channel alone removes the owner registered under it, so the dispatch below
    // finds no subscriber.
    EventBus.unregisterScoped(BusChannel.Main);
    EventBus.dispatchEvent(new Base());
    assertTrue(annotated.received.isEmpty());
  }

  @Test
  public void producersValueReachesASubscriberWhenItRegisters() {
    Producer producer = new Producer();
    EventBus.register(producer);
    Annotated annotated = new Annotated();
    // No dispatch is made here: registering a subscriber while the producer is registered hands it
    // produceCurrent's value at once.
    EventBus.register(annotated);
    EventBus.unregister(annotated);
    EventBus.unregister(producer);
    assertEquals(List.of(producer.current), annotated.received);
  }

  @Test
  public void pooledEventIsRecycledOnceTheOutermostDispatchIsDone() {
    PooledIntEvent event = PooledIntEvent.obtain(1);
    EventBus.dispatchEvent(event);
    // obtain(2) returning the very instance just dispatched shows that the bus gave it back to the
    // pool when the dispatch ended.
    assertEquals(event, PooledIntEvent.obtain(2));
    event.recycle();
  }

  @Test(expected = IllegalArgumentException.class)
  public void registeringTheSameOwnerTwiceThrows() {
    Annotated annotated = new Annotated();
    EventBus.register(annotated);
    try {
      EventBus.register(annotated);
    } finally {
      EventBus.unregister(annotated);
    }
  }

  @Test
  public void eventPostedOffTheMainThreadArrivesOnIt() throws Exception {
    Annotated annotated = new Annotated();
    EventBus.register(annotated);
    Thread worker = new Thread(() -> EventBus.postOnMainThread(new Base()));
    worker.start();
    // join makes sure the post was made before checking; the event arrives only when the main
    // looper runs its queued work, as idleMainLooper does next.
    worker.join();
    assertTrue(annotated.received.isEmpty());
    org.robolectric.shadows.ShadowLooper.idleMainLooper();
    EventBus.unregister(annotated);
    assertEquals(1, annotated.received.size());
  }
}
