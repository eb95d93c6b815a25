/*
 * Turns a fetch result into the owner's event list and wakes its waiters with the event count
 * capped at 5, or -1 when the fetch fails.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;

final class EventsFetchCallback implements EventsCallback {
    final EventCache owner;

    EventsFetchCallback(EventCache owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(String body) {
        try {
            this.owner.events = EventList.parse(new JSONArray(body));
            this.owner.notifyWaiters(Math.min(this.owner.events.size(), 5));
        } catch (JSONException e) {
            onFailure();
        }
    }

    @Override
    public final void onFailure() {
        this.owner.notifyWaiters(-1);
    }
}
