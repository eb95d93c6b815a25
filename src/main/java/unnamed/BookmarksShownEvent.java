package unnamed;

/**
 * The bookmarks screen has been attached.
 */
public class BookmarksShownEvent {
}
