/*
 * Lists the preference files as enum constants, each carrying its file name, which is the
 * constant's name in lowercase; the name is stored apart from the constant, so renaming a constant
 * does not move its file.
 */
package unnamed;

/**
 * The app's preference files. AppServices.getPreferences opens the private SharedPreferences file
 * named by key.
 */
public enum PrefKey {
    ANALYTICS("analytics"),
    APPSFLYER("appsflyer"),
    BOOKMARKS("bookmarks"),
    BROWSER_FRAGMENT("browser_fragment"),
    CAMERA("camera"),
    CLOSED_TABS("closed_tabs"),
    CRASH_HANDLER("crash_handler"),
    DATA_MIGRATION("data_migration"),
    DISCOVER_ADS("discover_ads"),
    DISCOVER_SETTINGS("discover_settings"),
    FACEBOOK_NOTIFICATIONS("facebook_notifications"),
    GCM_HANDLER("gcm_handler"),
    GENERAL("general"),
    HINTS("hints"),
    HOME_PAGE_CARDS("home_page_cards"),
    HTTP("http"),
    LIBRARY_MANAGER("library_manager"),
    OBML_DATA_USAGE("obml_data_usage"),
    OBML_PLATFORM("obml_platform"),
    OSP("osp"),
    PERMISSIONS("permissions"),
    SESSION_RESTORE("session_restore"),
    SETTINGS("settings"),
    SYNC("sync"),
    SYSTEM_UTILS("system_utils"),
    TESTING_CATEGORY("testing_category"),
    TURBO("turbo");

    /**
     * Editing this string points the constant at another file, and values saved under the old name
     * are no longer read through it.
     */
    public final String key;

    PrefKey(String key) {
        this.key = key;
    }
}
