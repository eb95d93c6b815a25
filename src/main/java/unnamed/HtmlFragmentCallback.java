/*
 * Implemented by the host activity. HtmlTextFragment calls onActionClicked when its accept view is
 * clicked.
 */
package unnamed;

public interface HtmlFragmentCallback {
    void onActionClicked();
}
