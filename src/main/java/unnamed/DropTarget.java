package unnamed;

import android.content.Context;
import android.content.res.Resources;

/**
 * A row of the bookmarks list: a bookmark or folder shown as one of the BookmarkRowTypes, with its
 * selection state in the list. Rows are equal when they show the same bookmark. In the root view
 * the folders come first and the bookmarks follow a header row.
 */
public class DropTarget {
    public final Bookmark bookmark;
    public final BookmarkRowType type;
    /** Selected in edit mode. */
    public boolean checked;
    /** Set while the bookmark is being moved or removed in the model. */
    public boolean inTransit;
    /** The animation the row runs when it is selected. */
    public BookmarkAnimator animator;

    public DropTarget(Bookmark bookmark, BookmarkRowType type) {
        this.bookmark = bookmark;
        this.type = type;
    }

    DropTarget(Bookmark bookmark, BookmarkRowType type, byte unused) {
        this(bookmark, type);
    }

    /** The row of a plain bookmark or folder. */
    public static DropTarget forBookmark(Bookmark bookmark) {
        return new DropTarget(bookmark, BookmarkRowType.NORMAL);
    }

    /** The header row that leads the bookmarks of the root view. */
    public static DropTarget createHeader(Context context) {
        return new DropTarget(BookmarkUtils.createSpecialItem(context), BookmarkRowType.HEADER);
    }

    public final boolean isSelectable() {
        return type.selectable;
    }

    /**
     * Folders are kept above the header in the root view, so only a folder may be dropped right
     * before it.
     */
    public final boolean isPinned() {
        return bookmark.isFolder();
    }

    /** Whether another row can be dropped onto this one, to move it into this folder. */
    public final boolean acceptsDrop() {
        return bookmark.isFolder() && type != BookmarkRowType.HEADER
                && type != BookmarkRowType.ANDROID_BOOKMARKS_FOLDER;
    }

    public final String getTitle(Resources resources) {
        if (bookmark.isFolder()) {
            return BookmarkUtils.getFolderTitle((BookmarkFolder) bookmark, resources);
        }
        return BookmarkUtils.getTitle((BookmarkItem) bookmark);
    }

    /** The glyph shown at the start of the row, 0 for none. */
    protected int getLayoutId() {
        if (type == BookmarkRowType.PARENT_FOLDER) {
            return R.string.glyph_folder_up;
        }
        return bookmark.isFolder() ? R.string.glyph_folder : 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DropTarget && bookmark.equals(((DropTarget) o).bookmark);
    }

    @Override
    public int hashCode() {
        return bookmark.hashCode();
    }
}
