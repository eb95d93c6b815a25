/*
 * Shows the base class's menu items in an AdaptiveTabBar and forwards item picks, as ids, and the
 * end of the action to host.
 */
package unnamed;

import android.app.Activity;

public final class TabSwitcherPresenter extends ActionMenuBase implements ItemSelectedListener {
    public final AdaptiveTabBar toolbar;

    public TabSwitcherPresenter(Activity activity, ActionMenuSource listener) {
        super(listener);
        toolbar = new AdaptiveTabBar(activity);
        toolbar.setContentLayout(2130903212);
        // The items must be set before populateItems so the bar builds from them.
        toolbar.items = items;
        toolbar.populateItems();
        toolbar.setListener(this);
    }

    @Override
    public final void onActionStart() {
        // no-op
    }

    @Override
    public final void onActionEnd() {
        this.host.onActionModeClosed(this);
    }

    @Override
    public final void onItemSelected(Object item) {
        this.host.onItemSelected(((MenuItemSpec) item).itemId);
    }
}
