/*
 * Finishes a PullSpinner in response to EventBus events, registering itself at construction.
 * Resets always finish it; tab moves on a visible tab and item refreshes finish it only while it
 * is not idle; URL changes and finished page loads finish it only for the tab given to setItem.
 */
package unnamed;

import com.opera.android.custom_views.PullSpinner;

public final class PullEventHandler {
	final PullSpinner spinner;

	private String currentId;
	private Tab currentItem;

	public PullEventHandler(PullSpinner spinner) {
		this.spinner = spinner;
		EventBus.register(this);
	}

	/**
	 * Sets the tab whose events finish the spinner.
	 *
	 * @param item the tab to track
	 */
	public final void setItem(Tab item) {
		if (item == null) {
			this.currentItem = null;
			this.currentId = null;
		} else {
			this.currentItem = item;
			currentId = item.getUrl();
		}
	}

	@Subscribe
	public final void onEventReset(ResetEvent event) {
		spinner.finish();
	}

	@Subscribe
	public final void onLoadingChanged(TabMoveEvent event) {
		if (PullSpinner.getDisplayMode(spinner) != SpinnerMode.IDLE && event.tab.isVisible()) {
			spinner.finish();
		}
	}

	@Subscribe
	public final void onItemChanged(ItemRefreshedEvent event) {
		if (PullSpinner.getDisplayMode(spinner) != SpinnerMode.IDLE) {
			spinner.finish();
		}
	}

	@Subscribe
	public final void onIdChanged(TabUrlEvent event) {
		// With no tracked URL there is nothing to compare, so URL events are ignored until setItem
		// gets a tab.
		if (currentId != null && !currentId.equals(event.url)) {
			clearIfCurrent(event.tab);
		}
	}

	@Subscribe
	public final void onVisibilityChanged(PageLoadEvent event) {
		if (!event.loading) {
			clearIfCurrent(event.tab);
		}
	}

	private void clearIfCurrent(Tab item) {
		if (item == currentItem) {
			spinner.finish();
		}
	}
}
