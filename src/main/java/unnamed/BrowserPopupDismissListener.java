/*
 * Clears the browser's popupWindow reference when that popup is dismissed, so the activity no
 * longer holds the closed popup.
 */
package unnamed;

import android.widget.PopupWindow;

final class BrowserPopupDismissListener implements PopupWindow.OnDismissListener {
    final BrowserActivity browser;

    BrowserPopupDismissListener(BrowserActivity browser) {
        this.browser = browser;
    }

    @Override
    public final void onDismiss() {
        this.browser.popupWindow = null;
    }
}
