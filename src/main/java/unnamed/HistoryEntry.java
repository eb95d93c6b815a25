package unnamed;

/** A simple POJO describing a history entry for suggestion providers. */
public final class HistoryEntry {
    /** URL for this entry */
    final String url;
    /** Title for this entry */
    final String title;

    /**
     * Builds a new instance with the specified url and title.
     * @param url Url for the history entry
     * @param title Title for the history page.
     */
    public HistoryEntry(String url, String title) {
        // Read directly by PrefetchedSuggestionProvider, which removes duplicates by url.
        this.url = url;
        this.title = title;
    }
}
