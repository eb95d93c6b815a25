package unnamed;

// Maps row types to the case numbers used when handling clicks on history rows.
final class HistoryRowTypeSwitchMap {
    /**
     * Indexed by row type minus one. A slot left at 0 because a constant is missing at runtime
     * makes click handlers fall to their default branch.
     */
    static final int[] CASES = new int[RowType.values().length];

    static {
        try {
            CASES[RowType.SECTION - 1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            CASES[RowType.ENTRY - 1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            CASES[RowType.HEADER - 1] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
