package unnamed;

import android.view.View;

/**
 * Dismisses its popup whichever view was clicked.
 */
final class DismissClickListener3 implements View.OnClickListener {


	final AnchoredPopup popup;

	DismissClickListener3(AnchoredPopup popup) {
		this.popup = popup;
	}

	public final void onClick(View view) {
		popup.dismiss();
	}
}
