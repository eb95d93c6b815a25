/*
 * Handles accepting the set-always popup: it dismisses the popup and announces the dismissal. It
 * then reports a SettingsSetDefault event with the DEFAULT action, kept as pending statistics, and
 * requests that this app become the default browser.
 */
package unnamed;

import android.view.View;

import com.opera.android.defaultbrowser.DefaultBrowserSetAlwaysPopup;

public final class SetAlwaysClickListener extends OneShotClickListener {
    final DefaultBrowserSetAlwaysPopup popup;

    public SetAlwaysClickListener(DefaultBrowserSetAlwaysPopup popup) {
        super();
        this.popup = popup;
    }

    @Override
    public final void onOneShotClick(View v) {
        DefaultBrowserSetAlwaysPopup.dismissPopup(this.popup);
        EventBus.dispatchEvent(new PopupDismissedEvent(this.popup.getPopupWrapper()));
        EventBus.dispatchEvent(new DialogEvent(DialogType.SettingsSetDefault, ThreeModeConstants.DEFAULT));
        DefaultBrowserHelper.requestDefault(this.popup.getContext());
    }
}
