/*
 * Describes one scroll step of a list: the edge row visible in the swipe direction, the row to
 * scroll to next, and whether more scrolling remains.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;

public final class ScrollPosition {

	/**
	 * Shared by every call, so computePositions results must be read before the next call.
	 */
	private static final int[] positionsBuffer = new int[2];

	public static ScrollPosition unpositioned(ListView listView) {
		return new ScrollPosition(false, -1, -1, listView);
	}

	public static ScrollPosition of(boolean swipeTop, ListView listView) {
		int[] positions = computePositions(swipeTop, listView);
		return new ScrollPosition(swipeTop, positions[0], positions[1], listView);
	}

	public final boolean fromTop;
	public final int firstPosition;
	public final int lastPosition;
	public final ListView listView;

	private ScrollPosition(boolean fromTop, int firstPosition, int lastPosition, ListView listView) {
		this.fromTop = fromTop;
		this.firstPosition = firstPosition;
		this.lastPosition = lastPosition;
		this.listView = listView;
	}

	private static int[] computePositions(boolean swipeTop, ListView listView) {
		MainThread.init();
		int[] buffer = positionsBuffer;
		// Example: first visible 7 gives (7, 6) and at the top (0, 0); last visible 12 of 20 rows
		// gives (12, 13) and at row 19 (19, 19).
		if (swipeTop) {
			buffer[0] = listView.getFirstVisiblePosition();
			buffer[1] = Math.max(0, buffer[0] - 1);
		} else {
			buffer[0] = listView.getLastVisiblePosition();
			buffer[1] = Math.min(listView.getCount() - 1, buffer[0] + 1);
		}
		return buffer;
	}

	public boolean matches(boolean swipeTop) {
		boolean fromTop = this.fromTop;
		boolean result = swipeTop == fromTop;
		if (result) {
			int[] positions = computePositions(swipeTop, listView);
			result = (positions[0] == firstPosition && positions[1] == lastPosition);
		}
		return result;
	}

	/**
	 * Differing positions mean a row is left to scroll to; when they match, only a row clipped by
	 * the list's top or bottom edge still counts, and an empty list scrolling down counts as done.
	 */
	public boolean isEdgeReached() {
		boolean result = true;
		if (firstPosition == lastPosition) {
			if (fromTop) {
				View child = listView.getChildAt(0);
				result = (child != null && child.getTop() < 0);
			} else {
				int last = listView.getChildCount() - 1;
				if (last >= 0) {
					View child = listView.getChildAt(last);
					result = (child != null && child.getBottom() > listView.getHeight());
				} else {
					result = false;
				}
			}
		}
		return result;
	}
}
