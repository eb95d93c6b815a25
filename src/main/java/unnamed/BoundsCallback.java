package unnamed;

/**
 * Arguments come in the order top, right, bottom, left, unlike Rect's left, top, right, bottom.
 */
public interface BoundsCallback {
	/** Called when the bounds have changed. */
	void onBoundsChanged(int top, int right, int bottom, int left);
}
