package unnamed;

/**
 * A bookmark or a bookmark folder. Entries of the model have ids of 0 or more; negative ids mark
 * entries that are not in it (see BookmarkUtils). Entries with the same id are equal.
 */
public interface Bookmark {
    long getId();

    String getTitle();

    boolean isFolder();

    /** The folder holding this entry, or null when it is not in a folder of the model. */
    BookmarkFolder getParent();
}
