/*
 * Presents one native bookmark node as a non-folder bookmark, reading id, title, URL and parent
 * from the node on each call; the model turns the native parent into a folder view or the root
 * folder.
 */
package unnamed;

import com.opera.android.bookmarks.BookmarkNode;

/**
 * A bookmark of the model, read from its native node.
 */
public final class BookmarkItemView implements BookmarkItem {
    final BookmarkModelImpl model;
    final BookmarkNode node;

    BookmarkItemView(BookmarkModelImpl model, BookmarkNode node) {
        this.model = model;
        this.node = node;
    }

    @Override
    public long getId() {
        return BookmarkNode.nativeGetId(node.nativeNode);
    }

    @Override
    public String getTitle() {
        return BookmarkNode.nativeGetTitle(node.nativeNode);
    }

    @Override
    public boolean isFolder() {
        return false;
    }

    @Override
    public BookmarkFolder getParent() {
        return model.wrapFolder(BookmarkNode.nativeGetParent(node.nativeNode));
    }

    @Override
    public BookmarkUrl getUrl() {
        return new BookmarkUrl(BookmarkNode.nativeGetUrl(node.nativeNode));
    }

    @Override
    public boolean equals(Object o) {
        // Equal to any non-folder entry with the same id, so a copy made with this bookmark's id
        // matches this view.
        return o instanceof Bookmark && ((Bookmark) o).getId() == getId() && !((Bookmark) o).isFolder();
    }

    @Override
    public int hashCode() {
        long id = getId();
        return (int) (id ^ (id >>> 32));
    }
}
