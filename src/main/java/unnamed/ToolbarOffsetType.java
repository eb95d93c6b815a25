package unnamed;

/**
 * Integer constants, numbered from 1, for why the top toolbar's visibility is updated: the active
 * tab changed, or the toolbar visibility state changed.
 */
public final class ToolbarOffsetType {
    public static final int TAB_CHANGE = 1;
    public static final int STATE_CHANGE = 2;

    private ToolbarOffsetType() {
    }
}
