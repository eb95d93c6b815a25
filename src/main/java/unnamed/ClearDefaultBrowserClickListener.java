/*
 * Handles the button of the clear-default popup: it hides the popup and reports a ClearDefault
 * dialog event. It then opens the system details page for the package in the stored ActivityInfo,
 * where that app's defaults can be cleared.
 */
package unnamed;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.opera.android.defaultbrowser.ClearDefaultBrowserPopup;

public final class ClearDefaultBrowserClickListener extends OneShotClickListener {
    final ClearDefaultBrowserPopup popup;
    final ActivityInfo activityInfo;

    public ClearDefaultBrowserClickListener(ClearDefaultBrowserPopup popup, ActivityInfo activityInfo) {
        super();
        this.popup = popup;
        this.activityInfo = activityInfo;
    }

    @Override
    public final void onOneShotClick(View v) {
        ClearDefaultBrowserPopup.dismissIfHidden(this.popup);
        // Hides the shown popup as the other prompts' buttons do; the event makes the activity forget it.
        this.popup.startHideAnimation();
        EventBus.dispatchEvent(new PopupDismissedEvent(this.popup.getPopupWrapper()));
        // With the DEFAULT action, DefaultBrowserEventHandler keeps these statistics as pending
        // instead of sending them at once.
        EventBus.dispatchEvent(new DialogEvent(DialogType.ClearDefault, ThreeModeConstants.DEFAULT));
        DefaultBrowserHelper.openAppSettings(this.activityInfo.packageName);
    }
}
