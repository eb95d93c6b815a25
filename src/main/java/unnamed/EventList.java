/*
 * Holds parsed sports events split into two lists: pinned holds started matches and regular holds
 * the rest. parse fills them from a JSON array of match groups, and EventCache.take drains them
 * from the front in small slices.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class EventList {
    List pinned;
    List regular;

    private EventList(List pinned, List regular) {
        this.pinned = pinned;
        this.regular = regular;
    }

    /**
     * Indexes all events by id. A regular event replaces a pinned one with the same id because
     * regular is added second.
     */
    final HashMap toMap() {
        HashMap hashMap = new HashMap(this.pinned.size() + this.regular.size());
        Iterator it = this.pinned.iterator();
        while (it.hasNext()) {
            MatchRecord event = (MatchRecord) it.next();
            hashMap.put(event.id, event);
        }
        it = this.regular.iterator();
        while (it.hasNext()) {
            MatchRecord event = (MatchRecord) it.next();
            hashMap.put(event.id, event);
        }
        return hashMap;
    }

    public final int size() {
        return this.regular.size() + this.pinned.size();
    }

    public static EventList parse(JSONArray jSONArray) throws JSONException {
        List arrayList = new ArrayList();
        List arrayList2 = new ArrayList();
        for (int i = 0; i < jSONArray.length(); i++) {
            List parseMatches = MatchRecord.parseMatches(jSONArray.getJSONObject(i));
            if (parseMatches != null) {
                Iterator it = parseMatches.iterator();
                while (it.hasNext()) {
                    MatchRecord sportsEvent = (MatchRecord) it.next();
                    // Started matches go to pinned and the rest to regular, each in parse order.
                    if (sportsEvent.started) {
                        arrayList2.add(sportsEvent);
                    } else {
                        arrayList.add(sportsEvent);
                    }
                }
                // The per-object list is emptied once its events are copied out.
                parseMatches.clear();
            }
        }
        // Pinned is stored reversed, and EventCache.take(0) reverses each slice it removes. For
        // started a, b, c, d the list holds d, c, b, a, and take(0) removes d, c, b and returns b,
        // c, d.
        Collections.reverse(arrayList2);
        return new EventList(arrayList2, arrayList);
    }
}
