/*
 * A list row for an ANDROID_BOOKMARK entry whose layout depends on the enabled flag: one layout
 * resource when enabled and another when not.
 */
package unnamed;

final class ToggleRowItem extends DropTarget {
    private final boolean enabled;

    ToggleRowItem(Bookmark bookmark, boolean enabled, byte unused) {
        this(bookmark, enabled);
    }

    private ToggleRowItem(Bookmark bookmark, boolean enabled) {
        super(bookmark, BookmarkRowType.ANDROID_BOOKMARK, (byte) 0);
        this.enabled = enabled;
    }

    @Override
    protected final int getLayoutId() {
        return this.enabled ? 2131559049 : 2131559050;
    }
}
