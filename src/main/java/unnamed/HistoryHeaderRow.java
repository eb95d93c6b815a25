package unnamed;

/**
 * The spacer row at the top of a non-empty history list.
 */
final class HistoryHeaderRow extends HistoryRow {
    @Override
    public final int getType() {
        return RowType.HEADER;
    }

    @Override
    public final int getId() {
        return 0;
    }
}
