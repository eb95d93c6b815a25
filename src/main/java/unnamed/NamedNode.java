/*
 * Immutable pair of a source string and a target bookmark folder.
 */
package unnamed;

public class NamedNode {

    public final String source;
    public final BookmarkFolder target;

    public NamedNode(String source, BookmarkFolder target) {
        this.source = source;
        this.target = target;
    }

}
