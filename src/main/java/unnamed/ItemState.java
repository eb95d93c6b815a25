package unnamed;

/**
 * Display state of a favorite item in its grid: NORMAL, DRAGGING (its copy follows the finger and
 * its slot is empty), HIDDEN (its slot is empty, for example the add button during a drag) and
 * HIGHLIGHTED (another item is held over it, to drop it in).
 */
public final class ItemState {
    public static final int NORMAL = 1;
    public static final int DRAGGING = 2;
    public static final int HIDDEN = 3;
    public static final int HIGHLIGHTED = 4;

    private ItemState() {
    }
}
