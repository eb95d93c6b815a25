/*
 * Storage sections with fixed integer codes 0 to 18; ContentStorage uses the code as a hex folder
 * name and as the native key.
 */
package unnamed;

public enum DataSection
{
    CRITICAL(0),
    SETTINGS(1),
    BOOKMARKS(2),
    FEEDS(3),
    HISTORY(4),
    RESOURCES(5),
    SPEED_DIAL(6),
    LOG(7),
    SEARCH_ENGINES(8),
    ENTERED_URLS(9),
    EXTENSIONS(10),
    SAVED_PAGES(11),
    WAND(12),
    LINK(13),
    STATE(14),
    DOWNLOADS(15),
    GENERAL(16),
    FAVORITES(17),
    TOPURL(18);

    final int code;

    private DataSection(int code)
    {
        this.code = code;
    }
}
