package unnamed;

/** The target scrollable for use by the client. */
public interface ScrollableTarget {

	/** The current scroll Y of the target. */
	int getScrollY();

	/** Returns the height of the target. */
	int getHeight();

	boolean isAtTop();
	boolean isAtBottom();

	/** Invoked for the target to perform a smooth scroll. */
	void smoothScrollBy(int dx, int dy);

	/**
	 * Fills location as View.getLocationOnScreen does: x at index 0, y at index 1.
	 */
	void getLocationOnScreen(int[] location);
}
