/*
 * Counts moves of tabs that are neither private nor active in the "omenu_hint_c" preference. From
 * the tenth such move on, if IoUtils allows, asks for the OPERA_MENU hint.
 */
package unnamed;

import android.content.SharedPreferences;

public final class OperaMenuHintTracker {
    @Subscribe
    public final void onTabMoved(TabMoveEvent tabMoveEvent) {
        if (!tabMoveEvent.tab.isPrivate() && !tabMoveEvent.tab.isActive()) {
            SharedPreferences preferences = AppServices.getPreferences(PrefKey.HINTS);
            // The counter starts at 0 and is never reset here, so moves 10, 11 and later each try
            // again.
            int i = preferences.getInt("omenu_hint_c", 0) + 1;
            preferences.edit().putInt("omenu_hint_c", i).apply();
            if (i >= 10 && IoUtils.canHintOperaMenu()) {
                AppServices.getHintManager().showHint(OperaMenuHint2.type);
                EventBus.dispatchEvent(new HintShownEvent(OperaMenuHint2.type));
            }
        }
    }
}
