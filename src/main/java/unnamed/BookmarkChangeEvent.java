package unnamed;

/**
 * Posted when bookmarks were added or removed, so views that depend on whether any bookmarks
 * exist can update.
 */
public class BookmarkChangeEvent {
}
