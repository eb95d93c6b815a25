package unnamed;

/**
 * A view of a history list whose records pass through an EntryFilter as they are read.
 */
final class FilteredEntries implements ResourceCollection {
    private final ResourceCollection entries;
    private final EntryFilter filter;

    FilteredEntries(ResourceCollection entries, EntryFilter filter) {
        this.entries = entries;
        this.filter = filter;
    }

    @Override
    public final int size() {
        return entries.size();
    }

    @Override
    public final ResourceRecord getItem(int index) {
        return filter.filter(entries.getItem(index));
    }

    @Override
    public final int getPosition() {
        return entries.getPosition();
    }

    @Override
    public final void compact() {
        entries.compact();
    }
}
