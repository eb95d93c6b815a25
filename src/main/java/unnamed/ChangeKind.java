package unnamed;

/**
 * What changed about a favorite item, as ItemListeners hear it. STARTED, ENDED and CHANGED mirror
 * the native store's change bits 1 (the title), 2 and 4; ADDED, REMOVED and MOVED are what a
 * folder tells its parent's listeners about a change among its children.
 */
public final class ChangeKind {
    public static final int STARTED = 1;
    public static final int ENDED = 2;
    public static final int CHANGED = 3;
    public static final int ADDED = 4;
    public static final int REMOVED = 5;
    public static final int MOVED = 6;

    private ChangeKind() {
    }
}
