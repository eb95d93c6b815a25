/*
 * Handles changes to the settings checkbox. When IoUtils.isToggleAllowed accepts the new value, a
 * tick calls registerPush and an untick calls updateGcmToken, and in both cases notifyStateChange
 * follows. A refused toggle does nothing.
 */
package unnamed;

import com.opera.android.custom_views.CheckBox;

final class NotificationCheckBoxListener implements
		CheckBoxCallback {

	final FacebookNotificationSettingsFragment fragment;

	NotificationCheckBoxListener(FacebookNotificationSettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCheckBox(CheckBox checkBox) {
		FacebookPushManager pushManager = AppServices.getFacebookPushManager();
		boolean checked = checkBox.isChecked();
		if (IoUtils.isToggleAllowed(checked)) {
			if (checked) {
				pushManager.registerPush();
			} else {
				pushManager.updateGcmToken();
			}
			FacebookPushManager.notifyStateChange();
		}
	}

}
