/*
 * On the popup's OK click, creates a home-screen shortcut if the checkbox is ticked. It then posts
 * a PushStateEvent marked as changed, with enabled taken from the same checkbox, and hides the
 * popup.
 */
package unnamed;

import android.view.View;

import com.opera.android.custom_views.CheckBox;
import com.opera.android.notifications.FacebookPopup;

public final class FacebookPopupOkListener extends OneShotClickListener {

	final FacebookPopup popup;

	final CheckBox checkBox;

	public FacebookPopupOkListener(FacebookPopup popup, CheckBox checkBox) {
		this.popup = popup;
		this.checkBox = checkBox;
	}

	@Override
	public final void onOneShotClick(View view) {
		if (checkBox.isChecked())
			FacebookPopup.createHomeShortcut(popup.getContext());
		EventBus.dispatchEvent(new PushStateEvent(true, checkBox.isChecked(),
				(byte) 0));
		FacebookPopup.hidePopup(popup);
	}

}
