package unnamed;

/**
 * The URL of a bookmark: spec as stored, displayText as shown where the bookmark has no title.
 */
public final class BookmarkUrl {
    public final String spec;
    public final String displayText;

    public BookmarkUrl(String spec) {
        this.spec = spec != null ? spec : "";
        this.displayText = UrlUtils.getDisplayUrl(this.spec);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BookmarkUrl && spec.equals(((BookmarkUrl) o).spec);
    }

    @Override
    public int hashCode() {
        return spec.hashCode();
    }
}
