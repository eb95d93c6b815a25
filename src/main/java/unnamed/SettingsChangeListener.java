/*
 * EventBus subscriber that refreshes FacebookNotificationSettingsFragment whenever a
 * PushStateChanged event arrives; the byte constructor only forwards to the private one.
 */
package unnamed;

final class SettingsChangeListener {

	final FacebookNotificationSettingsFragment fragment;

	private SettingsChangeListener(FacebookNotificationSettingsFragment fragment) {
		this.fragment = fragment;
	}

	SettingsChangeListener(FacebookNotificationSettingsFragment fragment,
			byte marker) {
		this(fragment);
	}

	@Subscribe
	public final void onSettingsChanged(PushStateChanged event) {
		fragment.updateViews();
	}

}
