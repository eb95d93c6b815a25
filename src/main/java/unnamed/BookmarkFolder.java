package unnamed;

import java.util.List;

/**
 * A folder of bookmarks.
 */
public interface BookmarkFolder extends Bookmark {
    /** The entries in the folder, in their order. */
    List<Bookmark> getChildren();

    /** The top folder of the model. */
    boolean isRoot();

    /** Whether the folder is in the model, rather than a copy or a folder made for the list. */
    boolean isAttached();

    /** Whether the list shows the folder with its folders first and a header before its bookmarks. */
    boolean isSpecial();
}
