/*
 * Click listener set in AnchoredPopup's constructor; any click it receives dismisses the popup.
 */
package unnamed;

import android.view.View;

final class AnchoredPopupDismissClickListener implements View.OnClickListener {


	final AnchoredPopup popup;

	AnchoredPopupDismissClickListener(AnchoredPopup popup) {
		this.popup = popup;
	}

	public final void onClick(View view) {
		popup.dismiss();
	}
}
