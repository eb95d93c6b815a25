package unnamed;

/**
 * A listener of SearchEngineManager: told when the set of search engines or the current one
 * changes.
 */
public interface Reporter {
    void onSearchEnginesChanged();
}
