/*
 * Immutable event that HistoryManager dispatches when an entry is added or removed. In both cases
 * the title field receives the entry's URL, and for removals entry is null.
 */
package unnamed;

public final class HistoryChangeEvent {
    public final int changeType;
    public final int entryId;
    public final String title;
    public final NativeHistoryEntry entry;

    public HistoryChangeEvent(int changeType, int entryId, String title, NativeHistoryEntry entry) {
        this.changeType = changeType;
        this.entryId = entryId;
        this.title = title;
        this.entry = entry;
    }
}
