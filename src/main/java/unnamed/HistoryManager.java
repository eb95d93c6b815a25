/*
 * Process-wide cache and search for history entries. Each entry is kept by id in entries and
 * indexed three ways: under its normalized URL in prefixIndex, under each URL part after the first
 * in titleIndex, and by title in urlIndex. addEntry and removeEntry dispatch HistoryChangeEvents.
 * deleteEntry and storeEntry only write to the native store and leave the maps alone. clearAll and
 * deleteEntry use store, so store must be assigned before either is called.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public final class HistoryManager {
    /**
     * Keys are URL parts, not titles, and each key maps to a set of entries.
     */
    private final SortedMap titleIndex;
    /**
     * Keys are normalized lowercase URLs, and each key maps to a set of entries.
     */
    private final SortedMap prefixIndex;
    public final Map entries;
    private static HistoryManager instance;
    public HistoryEntryListener listener;
    public final SearchIndex urlIndex;
    public BreamEngine store;

    static {
        // The instance is created at class load, which also registers the sync subscriber on the
        // main bus channel.
        HistoryManager.instance = new HistoryManager();
    }

    protected HistoryManager() {
        super();
        titleIndex = new TreeMap();
        prefixIndex = new TreeMap();
        entries = new HashMap();
        urlIndex = new SearchIndex();
        EventBus.registerScoped(new HistorySyncSubscriber(this, (byte) 0), BusChannel.Main);
    }

    public final void addEntry(int entryId, int visitCount, boolean notify) {
        NativeHistoryEntry entry = new NativeHistoryEntry(store, entryId, visitCount);
        // Kept for the ADDED event, whose title field receives the URL.
        String url = entry.getUrl();
        entries.put(Integer.valueOf(entryId), entry);
        String lowerUrl = entry.getUrl().toLowerCase();
        // The key is normalized from the lowercased URL, and an empty result is not indexed.
        String key = UrlUtils.normalizeUrl(lowerUrl);
        if(!TextUtils.isEmpty(key)) {
            HistoryManager.addToIndex(key, entry, this.prefixIndex);
        }

        String[] urlParts = UrlUtils.splitUrl(lowerUrl);
        // i starts at 1, so the first part returned by splitUrl is never indexed.
        int i = 1;
        while(i < urlParts.length) {
            String part = urlParts[i];
            if(!TextUtils.isEmpty(part)) {
                HistoryManager.addToIndex(part, entry, this.titleIndex);
            }

            ++i;
        }

        String title = entry.getTitle();
        if(!TextUtils.isEmpty(title)) {
            this.urlIndex.index(title, entry);
        }

        if(notify) {
            EventBus.dispatchEvent(new HistoryChangeEvent(HistoryChangeType.ADDED, entryId, url, entry));
        }
    }

    /**
     * Sets are created on first use, so every key maps to a non-empty set. Adding the same entry
     * object again leaves one copy.
     */
    private static void addToIndex(String key, NativeHistoryEntry entry, SortedMap index) {
        Set set = (Set)index.get(key);
        if(set == null) {
            set = new HashSet();
            index.put(key, set);
        }

        set.add(entry);
    }

    /**
     * Only the id map and the title index are updated here; callers drop the URL keys with
     * unindexEntry. The REMOVED event is dispatched even when no entry was cached.
     */
    NativeHistoryEntry removeEntry(int entryId, String url) {
        NativeHistoryEntry entry = (NativeHistoryEntry)this.entries.remove(Integer.valueOf(entryId));
        if(entry != null) {
            this.urlIndex.unindex(entry);
        }

        EventBus.dispatchEvent(new HistoryChangeEvent(HistoryChangeType.REMOVED, entryId, url, null));
        return entry;
    }

    void unindexEntry(NativeHistoryEntry entry) {
        String url = entry.getUrl().toLowerCase();
        String[] urlParts = UrlUtils.splitUrl(url);
        // This guard covers only the prefix key. The part loop below does nothing when the split
        // gives fewer than two parts.
        if(urlParts.length > 0) {
            String key = UrlUtils.normalizeUrl(url);
            if(!TextUtils.isEmpty(((CharSequence)key))) {
                HistoryManager.removeFromIndex(key, entry, this.prefixIndex);
            }
        }

        // This mirrors addEntry, including skipping the first part, so for the same URL every key
        // added there is removed here.
        int i = 1;
        while(i < urlParts.length) {
            url = urlParts[i];
            if(!TextUtils.isEmpty(((CharSequence)url))) {
                HistoryManager.removeFromIndex(url, entry, this.titleIndex);
            }

            ++i;
        }
    }

    private static void removeFromIndex(String key, NativeHistoryEntry entry, SortedMap index) {
        Set set = (Set)index.get(key);
        if(set != null) {
            set.remove(entry);
            if(set.isEmpty()) {
                // An emptied set is removed with its key, so no key is left mapping to an empty
                // set.
                index.remove(key);
            }
        }
    }

    public static HistoryManager getInstance() {
        return HistoryManager.instance;
    }

    static void storeEntry(String title, String url, String metadata) {
        BreamEngine.instance.nativeHandle.addVisit(title, url, metadata);
    }

    public final void clearAll() {
        // The listener is detached around clearHistory, so store callbacks during the wipe do not
        // reach this manager, whose maps are cleared directly below.
        this.store.nativeHandle.removeListener(this.listener);
        this.store.nativeHandle.clearHistory();
        this.store.nativeHandle.addListener(this.listener);
        this.titleIndex.clear();
        this.prefixIndex.clear();
        this.entries.clear();
        SearchIndex urlIndex = this.urlIndex;
        urlIndex.prefixIndex.clear();
        urlIndex.objectKeys.clear();
        // Recently closed tabs are emptied and saved as part of the same clear.
        RecentlyClosedTabs.ensureInstance();
        RecentlyClosedTabs.instance.entries.clear();
        RecentlyClosedTabs.instance.saveEntries();
        EventBus.dispatchEvent(new HistoryClearedEvent());
    }

    public final void deleteEntry(int entryId) {
        this.store.nativeHandle.deleteEntry(entryId);
    }

    /**
     * Matches go into a set, so an entry found by several passes appears once. The returned list
     * has no defined order.
     */
    public final List search(String query) {
        String lowerCaseQuery = query.toLowerCase();
        Set entrySet = new HashSet();
        // A query with a scheme is matched as a prefix of each entry's raw lowercased URL.
        if(UrlUtils.hasScheme(lowerCaseQuery)) {
            Iterator iterator = this.entries.values().iterator();
            while(iterator.hasNext()) {
                Object object = iterator.next();
                if(((NativeHistoryEntry)object).getUrl().toLowerCase().startsWith(lowerCaseQuery)) {
                    entrySet.add(object);
                }
            }
        }

        // A query starting with www is matched against each URL with its scheme stripped.
        if(lowerCaseQuery.startsWith("www")) {
            Iterator iterator2 = this.entries.values().iterator();
            while(iterator2.hasNext()) {
                Object object2 = iterator2.next();
                if(UrlUtils.stripScheme(((NativeHistoryEntry)object2).getUrl().toLowerCase()).startsWith(lowerCaseQuery)) {
                    entrySet.add(object2);
                }
            }
        }

        // The later passes use the normalized query and are skipped if it normalizes to empty.
        lowerCaseQuery = UrlUtils.normalizeUrl(lowerCaseQuery);
        if(!TextUtils.isEmpty(((CharSequence)lowerCaseQuery))) {
            // Queries shorter than three characters only search the normalized URL index.
            if(lowerCaseQuery.length() >= 3) {
                entrySet.addAll(HistoryManager.searchIndex(lowerCaseQuery, this.prefixIndex));
                entrySet.addAll(HistoryManager.searchIndex(lowerCaseQuery, this.titleIndex));
            }
            else {
                // Only prefixIndex hits are added here, alongside matches gathered by the scheme
                // and "www" passes.
                entrySet.addAll(HistoryManager.searchIndex(lowerCaseQuery, this.prefixIndex));
            }
        }

        return new ArrayList(entrySet);
    }

    /**
     * Every key is scanned and filtered by contains. For query "ple" and keys "apple", "plex" and
     * "simple", this returns all three.
     */
    private static List searchIndex(String query, SortedMap index) {
        SortedMap filtered = index;
        Set matches = new HashSet();
        Iterator iterator = filtered.entrySet().iterator();
        while(iterator.hasNext()) {
            Object entry = iterator.next();
            // The length check is implied by contains but rules out short keys before the
            // substring search.
            if(((String)((Map.Entry)entry).getKey()).length() >= query.length() && ((String)((Map.Entry)entry).getKey()).contains(query)) {
                matches.addAll((Collection)((Map.Entry)entry).getValue());
            }
        }

        ArrayList result = new ArrayList();
        result.addAll(matches);
        return result;
    }
}
