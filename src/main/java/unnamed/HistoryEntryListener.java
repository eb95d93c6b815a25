/*
 * Native history callbacks that keep HistoryManager's in-memory entries and indexes in step with
 * the store. select adds an entry, configure removes one, setActive re-adds an entry with its
 * existing visit count, and remove drops an entry's URL keys.
 */
package unnamed;

public final class HistoryEntryListener extends RecordHandler {
    final HistoryManager manager;

    private HistoryEntryListener(HistoryManager manager) {
        super();
        this.manager = manager;
    }

    /**
     * The byte argument only selects this constructor.
     */
    public HistoryEntryListener(HistoryManager h, byte b) { this(h); }

    @Override
    public final void select(int entryId) {
        this.manager.addEntry(entryId, 0, true);
    }

    @Override
    public final void configure(int entryId, String url, boolean activate) {
        this.manager.removeEntry(entryId, url);
    }

    @Override
    public final void setActive(int entryId, boolean changed) {
        // The cached entry is removed and returned, then re-added under the same id with its old
        // visit count, so a changed URL or title is indexed again.
        NativeHistoryEntry entry = this.manager.removeEntry(entryId, this.manager.store.nativeHandle.getUrl(entryId));
        if(entry != null) {
            this.manager.urlIndex.unindex(entry);
            this.manager.unindexEntry(entry);
            this.manager.addEntry(entry.entryId, entry.visitCount, true);
        }
    }

    @Override
    public final void remove(int entryId) {
        this.manager.unindexEntry((NativeHistoryEntry) this.manager.entries.get(Integer.valueOf(entryId)));
    }
}
