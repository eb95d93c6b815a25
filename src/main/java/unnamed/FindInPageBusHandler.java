package unnamed;

import com.opera.android.FindInPage;

public final class FindInPageBusHandler {

	final FindInPage page;

	private FindInPageBusHandler(FindInPage page) {
		this.page = page;
	}

	/**
	 * The byte argument is ignored. It only distinguishes this constructor from the private one.
	 */
	public FindInPageBusHandler(FindInPage page, byte b) {
		this(page);
	}

	@Subscribe
	public final void onSearchResult(FindMatch item) {
		page.showResult(item.activeMatch, item.matchCount);
		// Only the first result of a query is looked at further. The search is repeated only when
		// more than one match is counted.
		if (page.resultsReceived) {
			return;
		}
		page.resultsReceived = true;

		if (page.matchCount > 1) {
			page.repeatSearch();
		}
	}

	@Subscribe
	public final void onTabChanged(TabMoveEvent item) {
		if (item.tab.isVisible()) {
			page.close();
		}
	}

	@Subscribe
	public final void onQueryCleared(ItemRefreshedEvent item) {
		page.queryField.setText("");
	}

}
