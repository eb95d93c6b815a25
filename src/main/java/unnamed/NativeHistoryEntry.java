/*
 * Lightweight handle for one history entry. It stores only the id and the visit count and reads
 * the URL and title from the native store on each call.
 */
package unnamed;

public final class NativeHistoryEntry {
    private BreamEngine history;
    int entryId;
    public int visitCount;

    public NativeHistoryEntry(BreamEngine history, int entryId, int visitCount) {
        this.history = history;
        this.entryId = entryId;
        this.visitCount = visitCount;
    }

    public final String getTitle() {
        String title = history.nativeHandle.getTitle(entryId);
        // A missing title comes back as an empty string, so callers need only check for empty.
        return title == null ? "" : title;
    }

    public final String getUrl() {
        return history.nativeHandle.getUrl(entryId);
    }
}
