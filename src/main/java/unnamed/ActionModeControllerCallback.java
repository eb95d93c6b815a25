/*
 * Connects the platform action-mode callbacks to the controller that created this callback. It
 * fills the menu from the controller's items, forwards clicks on listed ids to the host, and
 * releases the controller when the mode is destroyed.
 */
package unnamed;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

final class ActionModeControllerCallback implements ActionMode.Callback {

    private final ActionModeController owner;

    /**
     * Constructor.
     * 
     * @param owner The owner.
     */
    ActionModeControllerCallback(ActionModeController owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        for (Object element : this.owner.items) {
            MenuItemSpec item = (MenuItemSpec) element;

            menu.add(Menu.NONE
                , item.itemId
                , Menu.NONE
                , item.titleResId);
        }

        // Returning true lets the platform go on and create the action mode.
        return true;
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // False tells the platform that this method did not change the menu.
        return false;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        boolean handled = false;
        int id = item.getItemId();

        for (Object element : this.owner.items) {
            // Only ids found in the item list reach the host. The mode is finished even when the
            // host reports the item as unhandled.
            if (((MenuItemSpec) element).itemId == id) {
                handled = this.owner.host.onItemSelected(id);
                mode.finish();
                break;
            }
        }

        return handled;
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
        this.owner.releaseActionMode();
    }
}
