package unnamed;

import android.util.SparseArray;

/**
 * The URLs and titles of history entries, read from the native store once and kept until an entry
 * changes.
 */
final class HistoryEntryCache {
    private final SparseArray<String[]> entries = new SparseArray<>();

    final String getUrl(int entryId) {
        return load(entryId)[0];
    }

    /** Never null: a missing title is "". */
    final String getTitle(int entryId) {
        return load(entryId)[1];
    }

    /** Drops the cached values, so the next read asks the native store again. */
    final void invalidate(int entryId) {
        entries.remove(entryId);
    }

    private String[] load(int entryId) {
        String[] entry = entries.get(entryId);
        if (entry == null) {
            NativeBridge store = BreamEngine.instance.nativeHandle;
            String url = store.getUrl(entryId);
            String title = store.getTitle(entryId);
            entry = new String[] {url != null ? url : "", title != null ? title : ""};
            entries.put(entryId, entry);
        }
        return entry;
    }
}
