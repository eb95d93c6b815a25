/*
 * Consumer that casts each given object to View and sets its clickable flag to the stored value.
 */
package unnamed;

import android.view.View;

final class ClickableSetter implements Consumer {

	private final boolean clickable;

	ClickableSetter(boolean value) {
		clickable = value;
	}

	@Override
	public void accept(Object object) {
		((View)object).setClickable(clickable);
	}

}
