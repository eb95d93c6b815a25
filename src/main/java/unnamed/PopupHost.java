package unnamed;

import android.view.ViewGroup;

/** Displays a popup attached to some view. */
public interface PopupHost {

	/** Attaches the Popup to the specified container. */
	void attachTo(ViewGroup container);

	/** Dismisses the Popup. */
	void dismiss();

	/** Returns true if this Popup should dismiss when the user presses the back button. */
	boolean isCancelable();
}
