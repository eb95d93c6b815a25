package unnamed;

/**
 * The kinds of data the older app kept in its record stores. Each kind is one store, named
 * "rms_" + key, whose record names start with the same one-character key.
 */
public enum StorageType {
    HISTORY("h"),
    WAND("w"),
    SPEED_DIAL("s"),
    BOOKMARKS("b"),
    DOWNLOADS("d"),
    GENERAL("g"),
    SETTINGS("p"),
    SEARCH_ENGINES("e"),
    TABS("t");

    public final String key;

    StorageType(String key) {
        this.key = key;
    }
}
