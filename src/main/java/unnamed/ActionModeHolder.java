/*
 * Pairs an action-mode callback with its mode once the mode has started. The controller sets
 * finished when it drops this holder.
 */
package unnamed;

import android.annotation.TargetApi;
import android.view.ActionMode;

@TargetApi(11)
public final class ActionModeHolder {

    public final ActionMode.Callback callback;

    public ActionMode actionMode;
    public boolean finished;

    public ActionModeHolder(ActionMode.Callback callback) {
        this.callback = callback;
    }
}
