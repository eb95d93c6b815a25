/*
 * Resolves the anchor view on each call, not once. It picks one view id for the BOTTOM layout and
 * another for any other layout, so the hint follows layout changes.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

final class OperaMenuAnchor implements HintAnchor {
    final OperaMenuHint2 hint;
    final Activity activity;

    OperaMenuAnchor(OperaMenuHint2 hint, Activity activity) {
        this.hint = hint;
        this.activity = activity;
    }

    @Override
    public final View getAnchorView() {
        if (AppSettings.getSettings().getAppLayout() == TripleOptionConstants.BOTTOM) {
            // findViewById gives null if the view is not in the current activity layout.
            return this.activity.findViewById(2131493059);
        }
        return this.activity.findViewById(2131493265);
    }
}
