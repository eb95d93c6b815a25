/*
 * Anchor rect source for anchorTo: returns the view's current screen rect, recomputed on each
 * call.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

final class ViewRectProvider implements RectProvider {

	final AnchoredPopup popup;
	final View view;

	ViewRectProvider(AnchoredPopup popup, View view) {
		this.popup = popup;
		this.view = view;
	}

	@Override public final Rect getRect() {
		return AnchoredPopup.getScreenRect(view);
	}
}
