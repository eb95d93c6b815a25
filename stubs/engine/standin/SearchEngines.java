// Stand-in for the missing native library: the engine's search engine tables. The flat table is
// the classic search bar's list, reported to the data observer; the grouped table holds the new
// search bar's engines under their category keys and is reported by a full scan. The tables start
// empty; the engine then asks the app for its built-in engine (onFlush, setEnabled(false)), the
// calls through which the app hands that engine over. A search opens the engine's results URL in
// the page that is shown; suggestions are fetched from the engine's suggestion URL.
package standin;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.NativeCallbacks;
import unnamed.NativeStringCallbacks;
import unnamed.ScanCallback;

/** The search engine tables and the searches made with them. */
public final class SearchEngines {
    /** One search engine. */
    static final class Entry {
        final int id;
        final String key;
        final String name;
        final String url;
        final String suggestUrl;
        final boolean favorite;
        final boolean isDefault;
        boolean selected;

        Entry(int id, String key, String name, String url, String suggestUrl, boolean favorite,
                boolean isDefault) {
            this.id = id;
            this.key = key;
            this.name = name;
            this.url = url;
            this.suggestUrl = suggestUrl;
            this.favorite = favorite;
            this.isDefault = isDefault;
        }
    }

    private static final List<Entry> flat = new ArrayList<>();
    private static final Map<String, List<Entry>> groups = new LinkedHashMap<>();
    private static int nextId = 1;
    private static int currentFlatId = -1;
    private static NativeCallbacks observer;
    private static ScanCallback scan;
    private static boolean scanning;

    private SearchEngines() {
    }

    /**
     * Registers the app's observers. Before this returns, a scan of the grouped table runs, and
     * the data observer hears of each engine of the flat table (onRange), or is asked to fill it
     * when it is empty (onFlush).
     */
    public static void setObservers(NativeCallbacks dataObserver, ScanCallback scanCallback) {
        observer = dataObserver;
        scan = scanCallback;
        if (scan != null) {
            runScan();
        }
        if (observer != null) {
            if (flat.isEmpty()) {
                observer.onFlush();
            } else {
                int afterId = -1;
                for (Entry entry : new ArrayList<>(flat)) {
                    observer.onRange(entry.id, afterId);
                    afterId = entry.id;
                }
            }
        }
    }

    private static void runScan() {
        scanning = true;
        try {
            scan.start();
            // Disabled while the table is empty: the app then adds its built-in engine.
            scan.setEnabled(!groups.isEmpty());
            for (Map.Entry<String, List<Entry>> group : groups.entrySet()) {
                for (Entry entry : new ArrayList<>(group.getValue())) {
                    scan.logEntry(group.getKey(), entry.id);
                }
            }
        } finally {
            scanning = false;
        }
        scan.stop();
    }

    /** Adds an engine to the flat table; the data observer hears of it. */
    public static void addFlat(String key, String url, String suggestUrl, boolean favorite,
            boolean isDefault, String title) {
        int afterId = flat.isEmpty() ? -1 : flat.get(flat.size() - 1).id;
        Entry entry = new Entry(nextId++, keyOf(key, url), title, url, suggestUrl, favorite,
                isDefault);
        flat.add(entry);
        if (currentFlatId < 0) {
            currentFlatId = entry.id;
        }
        if (observer != null) {
            observer.onRange(entry.id, afterId);
        }
    }

    /** Adds an engine under a category key; a new scan reports it unless one is running. */
    public static void addToCategory(String category, String key, String url, String suggestUrl,
            boolean favorite, boolean isDefault, String title) {
        List<Entry> group = groups.get(category);
        if (group == null) {
            group = new ArrayList<>();
            groups.put(category, group);
        }
        group.add(new Entry(nextId++, keyOf(key, url), title, url, suggestUrl, favorite,
                isDefault));
        if (!scanning && scan != null) {
            runScan();
        }
    }

    /** Makes id the current engine of the flat table. */
    public static void selectFlat(int id) {
        if (find(flat, id) == null || id == currentFlatId) {
            return;
        }
        int old = currentFlatId;
        currentFlatId = id;
        if (observer != null) {
            observer.onIntPair(old, id);
        }
    }

    /** Makes id the selected engine of its category. */
    public static void selectInCategory(int id) {
        for (List<Entry> group : groups.values()) {
            if (find(group, id) != null) {
                for (Entry entry : group) {
                    entry.selected = entry.id == id;
                }
            }
        }
    }

    public static int currentFlatId() {
        return currentFlatId;
    }

    static Entry flatEntry(int id) {
        return find(flat, id);
    }

    static Entry groupedEntry(int id) {
        for (List<Entry> group : groups.values()) {
            Entry entry = find(group, id);
            if (entry != null) {
                return entry;
            }
        }
        return null;
    }

    public static String name(boolean grouped, int id) {
        Entry entry = grouped ? groupedEntry(id) : flatEntry(id);
        return entry != null ? entry.name : null;
    }

    public static String key(boolean grouped, int id) {
        Entry entry = grouped ? groupedEntry(id) : flatEntry(id);
        return entry != null ? entry.key : null;
    }

    /** The engine's suggestion URL, which the app reads as its icon URL. */
    public static String suggestUrl(boolean grouped, int id) {
        Entry entry = grouped ? groupedEntry(id) : flatEntry(id);
        return entry != null ? entry.suggestUrl : null;
    }

    public static boolean isFavorite(boolean grouped, int id) {
        Entry entry = grouped ? groupedEntry(id) : flatEntry(id);
        return entry != null && entry.favorite;
    }

    public static boolean isDefault(int id) {
        Entry entry = flatEntry(id);
        return entry != null && entry.isDefault;
    }

    public static boolean isSelected(int id) {
        Entry entry = groupedEntry(id);
        return entry != null && entry.selected;
    }

    /**
     * The results URL of a search with a grouped engine, handed to the scan callback as the
     * engine's URL for the app to open.
     */
    public static void searchGrouped(int id, String query) {
        Entry entry = groupedEntry(id);
        if (entry != null && scan != null) {
            scan.logDetail(resultsUrl(entry, query), id, null, 0);
        }
    }

    /** The same for a flat engine, handed to the data observer. */
    public static void searchFlat(int id, String query) {
        Entry entry = flatEntry(id);
        if (entry != null && observer != null) {
            observer.onNamedPair(resultsUrl(entry, query), id, null, 0);
        }
    }

    /** Searches with the current flat engine in the page shown; 1 when a page loads it. */
    public static int searchWithCurrent(String query) {
        return navigate(flatEntry(currentFlatId), query);
    }

    /**
     * Searches with the selected engine of category in the page shown; category may also name an
     * engine. 1 when a page loads it.
     */
    public static int searchInCategory(String category, String query) {
        Entry entry = null;
        List<Entry> group = category != null ? groups.get(category) : null;
        if (group != null) {
            entry = selectedOf(group);
        } else {
            for (List<Entry> candidates : groups.values()) {
                for (Entry candidate : candidates) {
                    if (candidate.name.equalsIgnoreCase(String.valueOf(category))
                            || candidate.key.equals(category)) {
                        entry = candidate;
                    }
                }
            }
            if (entry == null && !groups.isEmpty()) {
                entry = selectedOf(groups.values().iterator().next());
            }
        }
        return navigate(entry, query);
    }

    private static Entry selectedOf(List<Entry> group) {
        for (Entry entry : group) {
            if (entry.selected) {
                return entry;
            }
        }
        return group.isEmpty() ? null : group.get(0);
    }

    private static int navigate(Entry entry, String query) {
        Page page = Pages.active();
        if (entry == null || page == null || query == null) {
            return 0;
        }
        page.load(resultsUrl(entry, query), null);
        return 1;
    }

    /**
     * Fetches the engine's suggestions for query and hands them to callback once, on the main
     * looper: none when the engine has no suggestion URL or the fetch fails.
     */
    public static void requestSuggestions(boolean grouped, int id, final String query,
            final NativeStringCallbacks callback) {
        Entry entry = grouped ? groupedEntry(id) : flatEntry(id);
        final String template = entry != null ? entry.suggestUrl : null;
        Engine.runInBackground(new Runnable() {
            @Override
            public void run() {
                final String[] suggestions = fetchSuggestions(template, query);
                Engine.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onStrings(suggestions);
                    }
                });
            }
        });
    }

    /**
     * Suggestion URLs carry #{query} and #{locale}, and the answer's format after a '|'. The
     * answer is read as the usual [query, [suggestions...]] array.
     */
    static String[] fetchSuggestions(String template, String query) {
        if (template == null || query == null) {
            return new String[0];
        }
        String url = template;
        int bar = url.lastIndexOf('|');
        if (bar > 0) {
            url = url.substring(0, bar);
        }
        url = url.replace("#{query}", encode(query))
                .replace("#{locale}", Locale.getDefault().getLanguage());
        try {
            Http.Response response = Http.fetch(url, "GET", null, null, true, null);
            if (response.status != 200) {
                return new String[0];
            }
            JSONArray answer = new JSONArray(new String(response.body, "UTF-8"));
            JSONArray list = answer.getJSONArray(1);
            String[] suggestions = new String[list.length()];
            for (int i = 0; i < suggestions.length; i++) {
                suggestions[i] = list.getString(i);
            }
            return suggestions;
        } catch (IOException | JSONException | RuntimeException e) {
            return new String[0];
        }
    }

    /** The engine's results URL: its URL with %s replaced by the query (none reads as empty). */
    static String resultsUrl(Entry entry, String query) {
        return entry.url.replace("%s", encode(query != null ? query : ""));
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * An engine added without a key is keyed by its URL template, which the app reads back as the
     * pattern of the engine's results URLs (LinkPattern).
     */
    private static String keyOf(String key, String url) {
        return key != null ? key : url;
    }

    private static Entry find(List<Entry> entries, int id) {
        for (Entry entry : entries) {
            if (entry.id == id) {
                return entry;
            }
        }
        return null;
    }

    static void reset() {
        flat.clear();
        groups.clear();
        nextId = 1;
        currentFlatId = -1;
        observer = null;
        scan = null;
        scanning = false;
    }
}
