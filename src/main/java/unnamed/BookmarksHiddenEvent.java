package unnamed;

/**
 * The bookmarks screen is being detached.
 */
public class BookmarksHiddenEvent {
}
