package unnamed;

import com.opera.android.bookmarks.BookmarkNode;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of the model, read from its native node. The root folder shows two native folders as
 * one: the folders of the user root, then the bookmarks of the user root and of the unsorted
 * folder. Its folders stay before the boundary and its bookmarks after it, with the list's header
 * in between.
 */
public final class BookmarkFolderView implements BookmarkFolder {
    final BookmarkModelImpl model;
    final BookmarkNode node;
    /** The unsorted folder; set only for the root. */
    final BookmarkNode unsorted;

    BookmarkFolderView(BookmarkModelImpl model, BookmarkNode node, BookmarkNode unsorted) {
        this.model = model;
        this.node = node;
        this.unsorted = unsorted;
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
        return true;
    }

    /** The bookmarks bar, a top folder of the native model, is shown in the root. */
    @Override
    public BookmarkFolder getParent() {
        if (isRoot()) {
            return null;
        }
        if (isEditable()) {
            return model.getRootFolder();
        }
        return model.wrapFolder(BookmarkNode.nativeGetParent(node.nativeNode));
    }

    @Override
    public List<Bookmark> getChildren() {
        List<Bookmark> folders = new ArrayList<>();
        List<Bookmark> items = new ArrayList<>();
        addChildren(node, folders, items);
        if (unsorted != null) {
            addChildren(unsorted, folders, items);
        } else {
            // Only the root keeps folders first; other folders keep the stored order.
            return items;
        }
        folders.addAll(items);
        return folders;
    }

    /** Adds the children of parent: folders to folders; the rest to items, or all to items for a plain folder. */
    private void addChildren(BookmarkNode parent, List<Bookmark> folders, List<Bookmark> items) {
        int size = BookmarkNode.nativeGetSize(parent.nativeNode);
        for (int i = 0; i < size; i++) {
            Bookmark child = model.wrap(BookmarkNode.nativeGetChild(parent.nativeNode, i));
            if (unsorted != null && child.isFolder()) {
                folders.add(child);
            } else {
                items.add(child);
            }
        }
    }

    /** The model's top folder; its folders come before its bookmarks. */
    @Override
    public boolean isRoot() {
        return unsorted != null;
    }

    @Override
    public boolean isAttached() {
        return true;
    }

    @Override
    public boolean isSpecial() {
        return isRoot();
    }

    /** The bookmarks bar: a folder of its own that the list shows with a fixed title. */
    public boolean isEditable() {
        return node.equals(model.getBookmarksBarNode());
    }

    /** The number of folders, which come before the bookmarks in the root. */
    public int getBoundary() {
        int count = 0;
        for (Bookmark child : getChildren()) {
            if (child.isFolder()) {
                count++;
            }
        }
        return count;
    }

    /** The number of bookmarks (not folders) in the folder. */
    public int getItemCount() {
        return getChildren().size() - getBoundary();
    }

    /** Where the list puts its header in the root: at the boundary. -1 (no header) elsewhere. */
    public int getPosition() {
        return isSpecial() ? getBoundary() : -1;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Bookmark && ((Bookmark) o).getId() == getId() && ((Bookmark) o).isFolder();
    }

    @Override
    public int hashCode() {
        long id = getId();
        return (int) (id ^ (id >>> 32));
    }
}
