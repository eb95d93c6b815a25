package unnamed;

import android.widget.PopupWindow;

/**
 * Drops the dismissed menu popup, so the next menu key builds and shows it again.
 */
final class MenuPopupDismissListener implements PopupWindow.OnDismissListener {
    final BrowserActivity activity;

    MenuPopupDismissListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        activity.popupWindow = null;
    }
}
