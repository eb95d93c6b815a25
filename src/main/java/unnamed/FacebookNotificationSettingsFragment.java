/*
 * Shows and controls the account's push-notification state on a settings screen. onCreateView
 * looks up the views, sends button clicks to onClick and attaches NotificationCheckBoxListener to
 * the checkbox. updateViews sets every label, visibility and enabled flag from the push manager's
 * state. While the fragment is resumed, SettingsChangeListener is registered on EventBus, so each
 * PushStateChanged event runs updateViews again. onDestroyView drops the view references, and
 * updateViews returns early while they are null.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.custom_views.CheckBox;

public final class FacebookNotificationSettingsFragment extends
		BaseFragment {

	private final SettingsChangeListener settingsChangeListener;

	private TextView statusTextView;

	private View loginButton;

	private View logoutButton;

	private CheckBox checkBox;

	private View pushHintTextView;

	private View settingsButton;

	public FacebookNotificationSettingsFragment() {
		super(2131558763);
		// Created once so the same instance is registered in onResume and unregistered in onPause.
		settingsChangeListener = new SettingsChangeListener(this, (byte) 0);
	}

	public static FacebookNotificationSettingsFragment newInstance() {
		return new FacebookNotificationSettingsFragment();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container,
				savedInstanceState);

		// The layout goes into the inherited contentContainer, but the views are found from
		// rootView, so contentContainer must lie inside rootView.
		inflater.inflate(R.layout.fb_notification_settings, contentContainer);

		statusTextView = (TextView) rootView
				.findViewById(R.id.fb_notification_status_text);
		loginButton = rootView.findViewById(R.id.fb_notification_login);
		loginButton.setOnClickListener(this);
		logoutButton = rootView.findViewById(R.id.fb_notification_logout);
		logoutButton.setOnClickListener(this);
		checkBox = (CheckBox) rootView
				.findViewById(R.id.fb_notification_status_checkbox);
		checkBox.checkedChangeListener = new NotificationCheckBoxListener(this);
		pushHintTextView = rootView
				.findViewById(R.id.fb_notification_info);
		settingsButton = rootView.findViewById(R.id.fb_notification_settings);
		settingsButton.setOnClickListener(this);

		// Sets the first state before the fragment is shown; onResume refreshes it again.
		updateViews();
		return rootView;
	}

	@Override
	public final void onDestroyView() {
		// Cleared so that updateViews, which checks statusTextView, does nothing until the next
		// onCreateView.
		settingsButton = null;
		pushHintTextView = null;
		checkBox = null;
		logoutButton = null;
		loginButton = null;
		statusTextView = null;
		super.onDestroyView();
	}

	@Override
	public final void onResume() {
		super.onResume();
		EventBus.register(settingsChangeListener);
		// Events dispatched while paused were not received, so the views are refreshed on every
		// resume.
		updateViews();
	}

	@Override
	public final void onPause() {
		super.onPause();
		EventBus.unregister(settingsChangeListener);
	}

	@Override
	public final void onClick(View view) {
		int id = view.getId();
		if (id == R.id.fb_notification_login) {
			// Opens the page in a background tab in default browser mode, then dispatches an
			// OptionalTask; the settings branch below does the same with another page.
			NavigationRequestBuilder builder = UrlIntent
					.builder("https://m.facebook.com/");
			builder.tabId = AnalyticsKeys.UI;
			NavigationRequestBuilder backgroundBuilder = builder
					.setOpenInBackground(true);
			backgroundBuilder.browserMode = BrowserMode.DEFAULT;
			EventBus.dispatchEvent(backgroundBuilder.build());
			EventBus.dispatchEvent(new OptionalTask());
		} else if (id == R.id.fb_notification_logout) {
			FacebookPushManager pushManager = AppServices.getFacebookPushManager();
			// previousState is a one-based index into PushSwitchMaps.settingState. A mapped 2
			// cancels a pending registration, a 3 cancels a pending unregistration, and any other
			// value does nothing.
			switch (PushSwitchMaps.settingState[pushManager.previousState - 1]) {
				case 2:
					pushManager.cancelRegistration();
					break;
				case 3:
					pushManager.cancelUnregistration();
					break;
			}
		} else if (id == R.id.fb_notification_settings) {
			NavigationRequestBuilder builder = UrlIntent
					.builder("https://m.facebook.com/settings/notifications/push");
			builder.tabId = AnalyticsKeys.UI;
			NavigationRequestBuilder backgroundBuilder = builder
					.setOpenInBackground(true);
			backgroundBuilder.browserMode = BrowserMode.DEFAULT;
			EventBus.dispatchEvent(backgroundBuilder.build());
			EventBus.dispatchEvent(new OptionalTask());
		} else {
			// Any other id goes to BaseFragment's handler.
			super.onClick(view);
		}
	}

	final void updateViews() {
		if (statusTextView == null)
			return;

		FacebookPushManager pushManager = AppServices.getFacebookPushManager();
		boolean hasAccount = FacebookPushManager.hasAccountId();
		boolean signedIn = FacebookPushManager.isSignedIn();
		// loggingIn is true when state equals SettingState.IDLE, and loggingOut is true when
		// previousState differs from it; the status choice below combines both with the account
		// flags.
		boolean loggingIn = pushManager.state == SettingState.IDLE;
		boolean loggingOut = pushManager.previousState != SettingState.IDLE;
		int statusId;
		// Example: with an account, state IDLE and previousState not IDLE, the status reads
		// logging out. The logout button shows, the checkbox stays enabled, and the hint and
		// settings button are hidden.
		if (!hasAccount) {
			statusId = R.string.fb_notification_status_not_found;
		} else if (!loggingIn) {
			if (signedIn) {
				statusId = R.string.fb_notification_status_signed_in;
			} else {
				statusId = R.string.fb_notification_status_signed_out;
			}
		} else if (loggingOut) {
			statusId = R.string.fb_notification_status_logging_out;
		} else if (signedIn) {
			statusId = R.string.fb_notification_status_signing_in;
		} else {
			statusId = R.string.fb_notification_status_logging_in;
		}
		statusTextView.setText(statusId);
		// The login button is shown only when no account id is found.
		loginButton.setVisibility(hasAccount ? View.GONE : View.VISIBLE);
		// Visible only when loggingIn and loggingOut are both true.
		logoutButton.setVisibility(!loggingOut || !loggingIn ? View.GONE
				: View.VISIBLE);
		checkBox.setEnabled(hasAccount && loggingIn);
		checkBox.setChecked(signedIn);
		pushHintTextView.setVisibility(hasAccount && !loggingOut ? View.VISIBLE
				: View.GONE);
		settingsButton.setVisibility(hasAccount && !loggingOut ? View.VISIBLE
				: View.GONE);
	}

}
