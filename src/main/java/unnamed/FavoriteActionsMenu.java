/*
 * Supplies a three-entry action menu for one synced favorite and carries out the chosen entry on
 * its URL. One entry opens the URL through IoUtils.openUrl, one dispatches a RateDialogEvent with
 * the title and URL on the EventBus, and one shares the URL.
 */
package unnamed;

import android.view.View;

import java.util.Arrays;
import java.util.List;

/**
 * Long-press menu for a synced favorite: open in the background, open in a new tab, or share.
 */
final
class FavoriteActionsMenu implements ActionMenuSource {

    final View view;
    final String url;
    final String title;

    FavoriteActionsMenu(View header, String url, String title) {
        this.view = header;
        this.url = url;
        this.title = title;
    }
    @Override
    public final List<MenuItemSpec> getItems() {
        // These ids must match the case labels in onItemSelected; an id listed here but not
        // handled there does nothing.
        return Arrays.asList(
         MenuItemSpec.withId(2131558801),
         MenuItemSpec.withId(2131558653),
         MenuItemSpec.withId(2131558637));
    }
    @Override
    public final boolean onItemSelected(int id) {
        switch (id) {
            case 2131558801:
                // Uses the context of the view the menu was opened from and tags the event as
                // synced favorites.
                IoUtils.openUrl(view.getContext(), url, false, true, AnalyticsKeys.SYNCED_FAVORITES, BrowserMode.SAME_AS_LAST_ACTIVE);
                break;
            case 2131558653:
                EventBus.dispatchEvent(
                 new RateDialogEvent(title, url, null, false, PairStyleConstants.SECOND));
                break;
            case 2131558637:
                IoUtils.shareUrl(url);
                break;
        }
        // Reports the selection as handled for any id, including ids that matched no case.
        return true;
    }
    @Override
    public final void onActionModeClosed(ActionMenuListener actionListener) {
    }
    
}
