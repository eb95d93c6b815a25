package unnamed;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
    @Override
    public final void onDismiss() {
        // Forwards the popup dismissal to the activity through access$2400.
        BrowserActivity.access$2400(owner);
    }

    final BrowserActivity owner;

    PopupDismissListener(BrowserActivity owner) {
        this.owner = owner;
    }
}
