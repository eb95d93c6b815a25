package unnamed;

/**
 * A data migration from an earlier version of the app. AndroidUtils stores the version each one
 * reached under its key in the data_migration preferences, and a migration is needed while the
 * stored version differs from value.
 */
public enum FeatureFlag {
    BREAM_FILES("bream_files", 1),
    BREAM_BOOKMARKS("bream_bookmarks", 1),
    BREAM_DATA_STORE("bream_data_store", 1),
    HISTORY("history", 1),
    PASSWORDS("passwords", 1),
    SEARCH_ENGINES("search_engines", 1),
    SETTINGS("settings", 1),
    SPEED_DIAL("speed_dial", 1),
    TABS("tabs", 1),
    OLD_FAVORITES("old_favorites", 1),
    SAVED_PAGES("saved_pages", 1),
    SAVED_PAGES_DATABASE("saved_pages_database", 1),
    SAVED_PAGES_FILES("saved_pages_files", 1),
    WEBVIEW_PASSWORDS("webview_passwords", 1),
    DOWNLOADS("downloads", 1);

    public final String key;
    public final int value;

    FeatureFlag(String key, int value) {
        this.key = key;
        this.value = value;
    }
}
