/*
 * Subscriber for the search-category hint. Tapping the search category switch, the toolbar
 * becoming hidden, or any ConstantsHolder event hides it.
 */
package unnamed;

final class SearchCategoryEventHandler {
    final SearchCategoryHint hint;

    SearchCategoryEventHandler(SearchCategoryHint searchCategoryHint) {
        this.hint = searchCategoryHint;
    }

    @Subscribe
    public final void onEntryPointTap(EntryPointTapEvent event) {
        switch (event.entryPoint) {
            case SEARCH_CATEGORY_SWITCH:
                this.hint.hide();
                return;
            default:
                return;
        }
    }

    @Subscribe
    public final void onToolbarVisibility(ToolbarVisibilityEvent event) {
        // The toolbar becoming visible leaves the hint as it is.
        if (!event.visible) {
            this.hint.hide();
        }
    }

    @Subscribe
    public final void onConstantsChanged(ConstantsHolder event) {
        this.hint.hide();
    }
}
