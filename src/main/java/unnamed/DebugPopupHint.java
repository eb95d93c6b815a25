/*
 * Popup hint of type DEBUG_POPUP, anchored to the activity's tabs button, 150 dp wide, with a
 * fixed message. Its show only delegates to the base popup.
 */
package unnamed;

import android.app.Activity;

public final class DebugPopupHint extends BasePopupHint {
    @Override
    public final void show(Activity activity) {
        super.show(activity);
    }

    @Override
    public final HintType getType() {
        return HintType.DEBUG_POPUP;
    }

    public DebugPopupHint(Activity activity) {
        super(activity);
        setAnchor(new ActivityViewAnchor(activity, R.id.tabs_button));
        setMessageText("Tap this popup to dismiss it. Tap anywhere else to access the UI.");
        setWidthDp(150);
    }
}
