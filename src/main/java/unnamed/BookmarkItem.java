package unnamed;

/**
 * A bookmark: a title and a URL.
 */
public interface BookmarkItem extends Bookmark {
    BookmarkUrl getUrl();
}
