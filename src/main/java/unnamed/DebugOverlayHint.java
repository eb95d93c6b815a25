/*
 * Tutorial overlay for DEBUG_OVERLAY that highlights the menu and tabs buttons. Each show clears
 * the highlights and rebuilds the two from the activity's views before the base class shows the
 * overlay.
 */
package unnamed;

import android.app.Activity;

final class DebugOverlayHint extends TutorialOverlay {
    @Override
    public final void show(Activity activity) {
        clearHighlights();
        highlightView(activity.findViewById(R.id.menu_button), "Use this button to access main menu!");
        highlightView(activity.findViewById(R.id.tabs_button), "Discover the features hidden behind this button!");
        super.show(activity);
    }

    @Override
    public final HintType getType() {
        return HintType.DEBUG_OVERLAY;
    }

    public DebugOverlayHint(Activity activity) {
        super(activity);
    }
}
