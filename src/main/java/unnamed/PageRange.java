/*
 * A mutable index range of displayed items that a source has loaded; NewerPageCallback shifts both
 * ends when items are prepended.
 */
package unnamed;

public final class PageRange {
    public boolean loaded;
    public int firstIndex;
    public int lastIndex;

    private PageRange() {
    }
    /**
     * The byte argument only selects this constructor.
     */
    public PageRange(byte b) {
        this();
    }
}
