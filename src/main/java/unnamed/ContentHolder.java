/*
 * Holds one Bookmark reference in a final public field.
 */
package unnamed;

public class ContentHolder {
    public final Bookmark content;

    public ContentHolder(Bookmark content) {
        this.content = content;
    }
}
