/*
 * Presents the menu items as a platform action mode. Starting creates a new holder around a
 * callback and publishes it on the event bus. Ending finishes the attached mode, if there is one,
 * and then releases the holder.
 */
package unnamed;

import android.annotation.TargetApi;
import android.view.ActionMode;

@TargetApi(11)
public final class ActionModeController extends ActionMenuBase {

    protected ActionModeHolder holder;

    /**
     * Constructor.
     * 
     * @param source The source.
     */
    public ActionModeController(ActionMenuSource source) {
        super(source);
    }

    @Override
    public final void onActionStart() {
        this.holder = new ActionModeHolder(new ActionModeControllerCallback(this));
        EventBus.dispatchEvent(this.holder);
    }

    @Override
    public final void onActionEnd() {
        ActionMode mode = this.holder.actionMode;

        if (mode != null) {
            mode.finish();
        }

        this.releaseActionMode();
    }

    /**
     * Both an explicit end and the callback's destroy reach this method. After the first call the
     * holder is null, so later calls skip the host notification.
     */
    final void releaseActionMode() {
        if (this.holder != null) {
            this.holder.finished = true;
            this.holder = null;

            this.host.onActionModeClosed(this);
        }
    }
}
