/*
 * Anchors the tab gallery hint to the gallery button for the current tab gallery position setting,
 * which is read again on every query.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

final class TabGalleryAnchor implements HintAnchor {
    final TabGalleryHint hint;
    final Activity activity;

    TabGalleryAnchor(TabGalleryHint tabGalleryHint, Activity activity) {
        this.hint = tabGalleryHint;
        this.activity = activity;
    }

    public final View getAnchorView() {
        // The setting is mapped through TabGalleryPositionMap; for example, BOTTOM maps to 2 and
        // anchors pane_bottom_tab_gallery. A position with no mapped slot gives 0 and a null
        // anchor, which leaves HintAnchorRect's stored rect unchanged.
        switch (TabGalleryPositionMap.positions[AppSettings.getSettings().getTabGalleryPosition() - 1]) {
            case 1: // top
                return this.activity.findViewById(R.id.address_bar_tab_gallery);
            case 2: // bottom
                return this.activity.findViewById(R.id.pane_bottom_tab_gallery);
            case 3: // auto
                return this.activity.findViewById(R.id.address_bar_right_container);
            default:
                return null;
        }
    }
}
