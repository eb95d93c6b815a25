/*
 * On a tab move, shows the search-category hint when the tab is private and bookmarkable, the new
 * search bar is enabled, URL-field and search-field actions together reach 10, and IoUtils allows
 * the hint.
 */
package unnamed;

import com.opera.android.search.NewSearchBar;

public final class SearchCategoryTrigger {
    @Subscribe
    public final void onTabMoved(TabMoveEvent event) {
        // The two action counts are summed: 7 + 3 = 10 qualifies, while 6 + 3 = 9 does not. The
        // checks run left to right and stop at the first false one.
        if (event.tab.isPrivate() && event.tab.canBookmark() && NewSearchBar.isEnabled()
                && FeatureTracker.instance.getActionCount(EntryPoint.OMNIBAR_URL_FIELD) + FeatureTracker.instance.getActionCount(EntryPoint.OMNIBAR_SEARCH_FIELD) >= 10
                && IoUtils.canHintSearchCategory()) {
            HintType hintType = SearchCategoryHint.type;
            AppServices.getHintManager().showHint(hintType);
            EventBus.dispatchEvent(new HintShownEvent(hintType));
        }
    }
}
