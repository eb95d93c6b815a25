/*
 * List modes of the bookmarks screen, each with the drawable resource shown for it.
 */
package unnamed;

public enum ViewMode {
    NORMAL(R.drawable.ic_edit),
    EDIT(R.drawable.ic_bar_done);

    public final int iconRes;

    ViewMode(int iconRes) {
        this.iconRes = iconRes;
    }
}
