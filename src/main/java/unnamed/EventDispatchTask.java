/*
 * Runnable, posted by FullscreenMediaBusListener, that calls the fragment's playVideo with the
 * event's download item and position.
 */
package unnamed;

final class EventDispatchTask implements Runnable {
    final FullscreenMediaBusListener dispatcher;
    final IndexedItem event;

    EventDispatchTask(FullscreenMediaBusListener dispatcher1, IndexedItem event1) {
        dispatcher = dispatcher1;
        event = event1;
    }

    @Override
    public final void run() {
        dispatcher.fragment.playVideo(event.item, event.position);
    }
}
