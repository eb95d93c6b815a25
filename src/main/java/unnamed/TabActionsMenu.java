/*
 * Two-entry action menu for a synced tab's URL: one entry opens it through IoUtils.openUrl with
 * synced-tabs analytics, and the other shares it.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

final
class TabActionsMenu implements ActionMenuSource {

    final SyncedTabsFragment fragment;
    final String url;

    TabActionsMenu(SyncedTabsFragment tabsFragment, String url) {
        fragment = tabsFragment;
        this.url = url;
    }
    @Override
    public final List<MenuItemSpec> getItems() {
        return Arrays.asList(
         MenuItemSpec.withId(2131558801),
         MenuItemSpec.withId(2131558637));
    }
    @Override
    public final boolean onItemSelected(int id) {
        switch (id) {
            case 2131558801:
                // Uses the fragment's context at the time of selection.
                IoUtils.openUrl(fragment.getContext(), url, false, true, AnalyticsKeys.SYNCED_TABS, BrowserMode.SAME_AS_LAST_ACTIVE);
                break;
            case 2131558637:
                IoUtils.shareUrl(url);
                break;
        }
        // Reports every id as handled, even ids that matched no case.
        return true;
    }
    @Override
    public final
    void onActionModeClosed(ActionMenuListener actionListener) {
    }
    
}
