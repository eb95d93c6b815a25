/*
 * Integer codes for the changeType of HistoryChangeEvent: ADDED for new entries, REMOVED for
 * removed ones.
 */
package unnamed;

public final class HistoryChangeType {
    public static final int ADDED = 1;
    public static final int REMOVED = 2;
    private static final int[] ALL_TYPES = {
        ADDED, REMOVED
    };

    protected HistoryChangeType() {
    }
}
