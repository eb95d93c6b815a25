package unnamed;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
    @Override
    public final void onDismiss() {
        // The dismissed suggestion popup is dropped; the next focus builds a new one.
        BrowserActivity.clearSuggestionsPopup(owner);
    }

    final BrowserActivity owner;

    PopupDismissListener(BrowserActivity owner) {
        this.owner = owner;
    }
}
