/*
 * Row kinds for the bookmarks list, each flagged as selectable or not and as a folder or not; the
 * one-argument constructor marks a kind as a non-folder. Only BOOKMARKS_BAR_FOLDER is both
 * selectable and a folder.
 */
package unnamed;

public enum BookmarkRowType {
    NORMAL(true),
    PARENT_FOLDER(false, true),
    ANDROID_BOOKMARKS_FOLDER(false, true),
    BOOKMARKS_BAR_FOLDER(true, true),
    ANDROID_BOOKMARK(false),
    HEADER(false, true);

    public final boolean selectable;
    public final boolean folder;

    private BookmarkRowType(boolean selectable, boolean isFolder) {
        this.selectable = selectable;
        this.folder = isFolder;
    }

    private BookmarkRowType(boolean selectable) {
        this(selectable, false);
    }
}
