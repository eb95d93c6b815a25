/*
 * Supplies a hint's anchor view by looking up a fixed view id in the given activity each time it
 * is asked. The result therefore follows whatever view currently holds that id, or is null when
 * none does.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

public final class ActivityViewAnchor implements HintAnchor {
    private final Activity activity;
    private final int viewId;

    public ActivityViewAnchor(Activity activity, int viewId) {
        this.activity = activity;
        this.viewId = viewId;
    }

    public final View getAnchorView() {
        return this.activity.findViewById(this.viewId);
    }
}
