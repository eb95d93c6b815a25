/*
 * On each global layout, refreshes the popup's anchor rect from its provider, and unregisters
 * itself once the popup's provider is cleared.
 */
package unnamed;

import android.view.ViewTreeObserver;

final class AnchorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final AnchoredPopup popup;

	AnchorLayoutListener(AnchoredPopup popup) {
		this.popup = popup;
	}

	public final void onGlobalLayout() {
		if (popup.rectProvider == null) {
			popup.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		} else {
			popup.updateFromAnchor();
		}
	}
}
