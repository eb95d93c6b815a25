/*
 * Forwards four event types to static OperaMenu helpers. A TabMoveEvent refreshes the buttons only
 * while the menu is open. A SettingEvent updates the ad-blocking view for two keys unless an
 * update is already running. FeatureFlags refresh the turbo state, the ad-blocking view and the
 * savings circle, and SavingsResetEvent refreshes only the ad-blocking view.
 */
package unnamed;

import com.opera.android.OperaMenu;

public final class MenuEventHandler {
    final OperaMenu menu;

    private MenuEventHandler(OperaMenu menu) {
        this.menu = menu;
    }

    public MenuEventHandler(OperaMenu menu, byte b) {
        this(menu);
    }

    @Subscribe
    public final void onRefreshEvent(TabMoveEvent refreshEvent) {
        if (this.menu.isOpen()) {
            OperaMenu.refreshButtons(this.menu);
        }
    }

    @Subscribe
    public final void onAdBlockingChanged(SettingEvent settingEvent) {
        // The updating check runs first and short-circuits, so the key is compared only when no
        // update is running. A null key then throws NullPointerException.
        if (!OperaMenu.isAdBlockingUpdating(this.menu) && (settingEvent.key.equals("obml_ad_blocking") || settingEvent.key.equals("turbo_ad_blocking"))) {
            OperaMenu.updateAdBlockingView(this.menu);
        }
    }

    @Subscribe
    public final void resetMenu(FeatureFlags featureFlags) {
        OperaMenu.updateTurboState(this.menu);
        OperaMenu.updateAdBlockingView(this.menu);
        OperaMenu.resetSavingsCircle(this.menu);
    }

    @Subscribe
    public final void refreshMenu(SavingsResetEvent savingsResetEvent) {
        OperaMenu.updateAdBlockingView(this.menu);
    }
}
