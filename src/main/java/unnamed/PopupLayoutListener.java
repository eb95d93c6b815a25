/*
 * On each global layout pass, reads the on-screen x and width of the popup's anchorView into the
 * shared PopupPosition, anchors the drop-down to the view given here, and calls
 * SuggestionPopup.update to move the window.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

final class PopupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{

    final SuggestionPopup popup;
    final View anchorView;

    PopupLayoutListener(SuggestionPopup popup, View anchorView)
    {
        this.popup = popup;
        this.anchorView = anchorView;
    }

    public final void onGlobalLayout()
    {
        int location[];
        int width;
        int x;
        location = new int[2];
        width = popup.anchorView.getWidth();
        popup.anchorView.getLocationOnScreen(location);
        x = location[0];
        popup.position.anchor = anchorView;
        popup.position.point.set(x, 0);
        popup.position.width = width;
        // -1 tells PopupWindow.update to keep the current height.
        popup.position.height = -1;
        popup.update();
        return;
    }
}
