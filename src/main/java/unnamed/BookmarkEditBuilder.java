package unnamed;

/**
 * Builds the editor of a bookmark or folder: an existing one, or a new one (bookmark null, or a
 * copy with id -1) that goes into parent.
 */
final class BookmarkEditBuilder {
    private final Bookmark bookmark;
    private final boolean isFolder;
    BookmarkFolder parent;

    BookmarkEditBuilder(Bookmark bookmark, boolean isFolder) {
        this.bookmark = bookmark;
        this.isFolder = isFolder;
    }

    static BookmarkEditBuilder forBookmark(Bookmark bookmark) {
        return new BookmarkEditBuilder(bookmark, bookmark.isFolder());
    }

    BookmarkEditorFragment build() {
        BookmarkEditorFragment fragment = isFolder ? new NewFolderFragment() : new BookmarkItemEditorFragment();
        return BookmarkEditorFragment.newInstance(bookmark, parent, fragment);
    }
}
