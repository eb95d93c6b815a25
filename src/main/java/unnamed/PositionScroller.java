/*
 * Scrolls the bookmarks list one row at a time while a swipe is held open at the top or bottom
 * edge, reposting itself every 50 ms until no row is left in that direction. running keeps a
 * single loop alive, so a later swipe only updates pendingValue, which the next step reads.
 * onSwipeReset stops the loop and drops the pending step.
 */
package unnamed;

import com.opera.android.bookmarks.BookmarksListView;

public final class PositionScroller implements SwipeListener, Runnable {

	final BookmarksListView listView;

	private boolean pendingValue;
	private boolean running;

	PositionScroller(BookmarksListView listView) {
		this.listView = listView;
	}

	@Override
	public void onSwipeOpen(boolean swipeTop) {
		pendingValue = swipeTop;
		if (!running) {
			running = true;
			scrollStep(pendingValue);
		}
	}

	private void scrollStep(boolean swipeTop) {
		BookmarksListView listView = this.listView;

		if (!listView.scrollPosition.matches(swipeTop))
			listView.scrollPosition = ScrollPosition.of(swipeTop, listView);

		boolean edgeReached = listView.scrollPosition.isEdgeReached();
		if (!edgeReached)
			listView.scrollPosition = ScrollPosition.unpositioned(listView);
		else
			listView.smoothScrollToPosition(listView.scrollPosition.lastPosition);

		if (edgeReached) {
			this.listView.postDelayed(this, 50);
		} else {
			running = false;
		}
	}

	@Override
	public void onSwipeReset() {
		running = false;
		listView.removeCallbacks(this);
	}

	@Override
	public void run() {
		scrollStep(pendingValue);
	}
}
