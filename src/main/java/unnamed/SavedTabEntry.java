package unnamed;

/**
 * One history entry of a saved tab: URL, title, the engines' saved states and the search it came
 * from.
 */
public final class SavedTabEntry {
    public final String url;
    public String title;
    final EntryState state;
    final LinkMatch linkMatch;

    SavedTabEntry(String url, String title, EntryState state, LinkMatch linkMatch) {
        this.url = url;
        this.title = title;
        this.state = state;
        this.linkMatch = linkMatch;
    }

    final boolean hasLinkMatch() {
        return linkMatch != null;
    }
}
