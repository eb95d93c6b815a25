package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Shared event store. Waiters are FetchCallbacks, each told once when the current fetch or cached
 * read finishes.
 */
final class EventCache {
    EventList events;
    boolean fetching;
    private boolean loaded;
    private ChangeListener changeListener;
    HashSet waiters = new HashSet();
    private EventsPager pager = new EventsPager();

    /**
     * Issues a GET for the events JSON. The result reaches notifyWaiters through
     * EventsFetchCallback.
     */
    final void fetch() {
        EventsPager eventsPager = this.pager;
        EventsFetchCallback callback = new EventsFetchCallback(this);
        FetchResponseHandler handler = new FetchResponseHandler(callback);
        EventsRequest request = new EventsRequest(eventsPager.eventsUrl(), "application/json", HttpMethod.GET, handler);
        AppServices.getRequestQueue().enqueue(new EventsJsonRequest(request));
    }

    // Removes up to 3 started (section 0) or 2 upcoming events from the cache and returns them
    final List take(int section) {
        List arrayList;
        if (this.events == null) {
            arrayList = new ArrayList();
        } else {
            EventList eventList = this.events;
            int i = section == 0 ? 3 : 2;
            List list = section == 0 ? eventList.pinned : eventList.regular;
            if (list.size() <= i) {
                i = list.size();
            }
            // Copies first because subList is a view that is cleared next. With 5 pinned events,
            // section 0 returns 3 and leaves 2.
            ArrayList arrayList2 = new ArrayList(list.subList(0, i));
            if (i > 0) {
                list.subList(0, i).clear();
            }
            if (section == 0) {
                // Pinned events were stored reversed, so this restores parse order within the
                // batch.
                Collections.reverse(arrayList2);
            }
            arrayList = arrayList2;
        }
        return arrayList;
    }

    /**
     * True when at least one event remains; the cap of 5 does not affect the result.
     */
    private boolean hasEvents() {
        return (this.events != null ? Math.min(5, this.events.size()) : 0) > 0;
    }

    final void notifyWaiters(int count) {
        // Cleared before the callbacks run, so a listener may start another fetch.
        this.fetching = false;
        if (!this.waiters.isEmpty()) {
            // The set is swapped before iterating, so waiters added during onFetched wait for the
            // next notification and iteration is not disturbed.
            HashSet oldWaiters = this.waiters;
            this.waiters = new HashSet();
            Iterator it = oldWaiters.iterator();
            while (it.hasNext()) {
                ((FetchCallback) it.next()).onFetched(count);
            }
            // The change listener fires only when the store flips between empty and non-empty.
            if (this.loaded != hasEvents()) {
                this.loaded = hasEvents();
                if (this.changeListener != null) {
                    ChangeListener changeListener = this.changeListener;
                    boolean hasEvents = this.loaded;
                    changeListener.onChanged();
                }
            }
        }
    }
}
