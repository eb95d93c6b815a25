/*
 * Supplies a two-item action menu and handles picks from it: getItems lists the find-in-page and
 * select-all entries, onItemSelected registers the shared handler under the picked id, and closing
 * the menu shows the spinner through that handler's browser UI.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public class BaseSelectionCallback implements ActionMenuSource {
    private final ActivityListenerRegistry menuActions;
    private final ActionListener menuHandler;

    public BaseSelectionCallback(ActivityListenerRegistry menuActions, ActionListener menuHandler) {
        this.menuActions = menuActions;
        this.menuHandler = menuHandler;
    }

    @Override
    public final boolean onItemSelected(int itemId) {
        boolean handled = false;
        // Only the two listed ids register the handler and return true; any other id is left
        // unhandled and returns false.
        switch (itemId) {
            case R.id.menu_find_in_page:
            case R.id.menu_select_all:
                menuActions.setListener(itemId, menuHandler);
                handled = true;
                break;
            default:
                break;
        }
        return handled;
    }
    @Override
    public void onActionModeClosed(ActionMenuListener listener) {
        menuHandler.getBrowserUi().showSpinner();
    }

    @Override
    public final List getItems() {
        return Arrays.asList(
                MenuItemSpec.withIdAndTitle(2131558533, R.id.menu_find_in_page),
                MenuItemSpec.withIdAndTitle(2131558534, R.id.menu_select_all));
    }
}
