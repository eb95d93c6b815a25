/*
 * Handles accepting the automatic default-browser popup: it dismisses the popup and announces the
 * dismissal. It then reports an AutomaticSetDefault dialog event with the DEFAULT action and asks
 * the system to make this app the default browser.
 */
package unnamed;

import android.view.View;

import com.opera.android.defaultbrowser.DefaultBrowserPopup;

public final class AutomaticSetDefaultClickListener extends OneShotClickListener {
    final DefaultBrowserPopup popup;

    public AutomaticSetDefaultClickListener(DefaultBrowserPopup popup) {
        super();
        this.popup = popup;
    }

    @Override
    public final void onOneShotClick(View v) {
        DefaultBrowserPopup.dismissOnAccept(this.popup);
        EventBus.dispatchEvent(new PopupDismissedEvent(this.popup.getPopupWrapper()));
        EventBus.dispatchEvent(new DialogEvent(DialogType.AutomaticSetDefault, ThreeModeConstants.DEFAULT));
        DefaultBrowserHelper.requestDefault(this.popup.getContext());
    }
}
