/*
 * Identifies a bookmark item by its normalised title and url spec, so two items with the same
 * title and address compare equal whatever their ids. hashCode combines the two parts with the
 * usual 31 multiplier so that it stays consistent with equals.
 */
package unnamed;

final class BookmarkKey {
    private final String title;
    private final String url;

    BookmarkKey(BookmarkItem bookmark, byte unused) {
        this(bookmark);
    }

    private BookmarkKey(BookmarkItem bookmark) {
        this.title = IoUtils.normalize(bookmark.getTitle());
        this.url = bookmark.getUrl().spec;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BookmarkKey)) {
            return false;
        }
        BookmarkKey other = (BookmarkKey) o;
        if (this.title.equals(other.title) && this.url.equals(other.url)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return (this.title.hashCode() * 31) + this.url.hashCode();
    }
}
