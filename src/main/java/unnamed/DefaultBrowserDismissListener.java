/*
 * Handles declining the automatic default-browser popup: it dismisses the popup and announces the
 * dismissal. It then reports an AutomaticSetDefault event with the ALTERNATE action, which
 * DefaultBrowserEventHandler sends as statistics at once.
 */
package unnamed;

import android.view.View;

import com.opera.android.defaultbrowser.DefaultBrowserPopup;

public final class DefaultBrowserDismissListener extends OneShotClickListener {
    final DefaultBrowserPopup popup;

    public DefaultBrowserDismissListener(DefaultBrowserPopup popup) {
        super();
        this.popup = popup;
    }

    @Override
    public final void onOneShotClick(View v) {
        DefaultBrowserPopup.dismissOnDecline(this.popup);
        EventBus.dispatchEvent(new PopupDismissedEvent(this.popup.getPopupWrapper()));
        EventBus.dispatchEvent(new DialogEvent(DialogType.AutomaticSetDefault, ThreeModeConstants.ALTERNATE));
    }
}
