package unnamed;

/**
 * A row for one visited page, either at the top level or inside an expanded section.
 */
public final class HistoryEntryRow extends HistoryRow {
    final int entryId;
    final String url;
    final String title;

    HistoryEntryRow(int entryId, String url, String title) {
        this.entryId = entryId;
        this.url = url;
        this.title = title;
    }

    @Override
    public final int getType() {
        return RowType.ENTRY;
    }

    @Override
    public final int getId() {
        return entryId;
    }
}
