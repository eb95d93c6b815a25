package unnamed;

import android.graphics.Rect;

/** Provides the rectangle for popups. */
public interface RectProvider {

	/**
	 * Returns the anchor rect in screen coordinates. It must not return null, because
	 * setAnchorRect copies the result.
	 */
	Rect getRect();
}
