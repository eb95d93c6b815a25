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
	public final void onSearchResult(SearchResultEvent item) {
		FindInPage.setColumn(page, item.column);
		FindInPage.setRow(page, item.row);

		FindInPage.updateResults(page);
		// Up-to-date results end the handler. Otherwise the search is repeated only when more than
		// one result is counted.
		if (FindInPage.isUpToDate(page)) {
			return;
		}

		if (FindInPage.getResultCount(page) > 1) {
			FindInPage.repeatSearch(page);
		}
	}

	@Subscribe
	public final void onTabChanged(TabMoveEvent item) {
		if (item.tab.isActive()) {
			page.hide();
		}
	}

	@Subscribe
	public final void onQueryCleared(ItemRefreshedEvent item) {
		FindInPage.getQueryView(page).setText("");
	}

}
