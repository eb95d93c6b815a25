package unnamed;

/**
 * Sent when a tab's saved history was given back to its WebView; value is the id of the current
 * entry.
 */
public class HistoryRestored {
    public final int value;

    public HistoryRestored(int value) {
        this.value = value;
    }
}
