package unnamed;

/**
 * What part of a link pattern carries the "%s" slot: none, one query parameter, or the path.
 */
public final class LinkKind {
    public static final int NONE = 0;
    public static final int QUERY = 1;
    public static final int PATH = 2;

    private LinkKind() {
    }
}
