// Stand-in for the missing native library: the engine's history store. Each visited URL is one
// entry with an id, its title and its visits; listeners hear of new, changed and removed entries
// while the call that changed them runs.
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.RecordHandler;

/** Visited pages by id, most recent last. */
public final class History {
    /** One visited URL. */
    static final class Entry {
        final int id;
        final String url;
        String title;
        int visits;
        long lastVisit;

        Entry(int id, String url) {
            this.id = id;
            this.url = url;
        }
    }

    private static final Map<Integer, Entry> entries = new LinkedHashMap<>();
    private static final List<RecordHandler> listeners = new ArrayList<>();
    private static int nextId = 1;
    private static long clock;

    private History() {
    }

    /**
     * Records a visit. A new URL gets an entry and listeners hear select(id); a known one is
     * updated and listeners hear setActive(id, true). A null title keeps the one stored.
     */
    public static void addVisit(String title, String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        Entry entry = findByUrl(url);
        boolean added = entry == null;
        if (added) {
            entry = new Entry(nextId++, url);
            entry.title = title != null ? title : "";
            entries.put(entry.id, entry);
        } else {
            // Re-inserted, so iteration order stays least recent first.
            entries.remove(entry.id);
            entries.put(entry.id, entry);
            if (title != null) {
                entry.title = title;
            }
        }
        entry.visits++;
        entry.lastVisit = ++clock;
        for (RecordHandler listener : new ArrayList<>(listeners)) {
            if (added) {
                listener.select(entry.id);
            } else {
                listener.setActive(entry.id, true);
            }
        }
    }

    /** Deletes one entry: listeners hear remove(id) before, and configure(id, url) after. */
    public static void delete(int id) {
        Entry entry = entries.get(id);
        if (entry == null) {
            return;
        }
        for (RecordHandler listener : new ArrayList<>(listeners)) {
            listener.remove(id);
        }
        entries.remove(id);
        for (RecordHandler listener : new ArrayList<>(listeners)) {
            listener.configure(id, entry.url, false);
        }
    }

    /** Deletes every entry, each as delete does. */
    public static void clear() {
        for (Integer id : new ArrayList<>(entries.keySet())) {
            delete(id);
        }
    }

    /** Every entry id, most recent first. */
    public static int[] entryIds() {
        List<Entry> list = new ArrayList<>(entries.values());
        Collections.reverse(list);
        return idsOf(list);
    }

    /** Every entry id, most visited first; equal counts most recent first. */
    public static int[] mostVisitedIds() {
        List<Entry> list = new ArrayList<>(entries.values());
        Collections.sort(list, new Comparator<Entry>() {
            @Override
            public int compare(Entry a, Entry b) {
                if (a.visits != b.visits) {
                    return a.visits > b.visits ? -1 : 1;
                }
                return Long.compare(b.lastVisit, a.lastVisit);
            }
        });
        return idsOf(list);
    }

    public static String url(int id) {
        Entry entry = entries.get(id);
        return entry != null ? entry.url : null;
    }

    public static String title(int id) {
        Entry entry = entries.get(id);
        return entry != null ? entry.title : null;
    }

    public static void addListener(RecordHandler listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(RecordHandler listener) {
        listeners.remove(listener);
    }

    private static Entry findByUrl(String url) {
        for (Entry entry : entries.values()) {
            if (entry.url.equals(url)) {
                return entry;
            }
        }
        return null;
    }

    private static int[] idsOf(List<Entry> list) {
        int[] ids = new int[list.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = list.get(i).id;
        }
        return ids;
    }

    static void reset() {
        entries.clear();
        listeners.clear();
        nextId = 1;
        clock = 0;
    }
}
