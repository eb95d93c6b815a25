/*
 * Event-bus subscriber that PlatformBridge.init registers. It re-sends the install-referrer asset
 * when that setting changes. When flags report connected it clears and reapplies the feature
 * flags, and it passes label values to g and config changes to N.
 */
package unnamed;

final class PlatformEventListener {
	private PlatformEventListener() {
	}

	PlatformEventListener(byte dummy) {
		this();
	}

	@Subscribe
	public final void onInstallReferrer(SettingEvent event) {
		if (event.key.equals("install_referrer")) {
			PlatformBridge.j(IoUtils.readAsset(CharClass.INSTALL_REFERRER));
		}
	}

	@Subscribe
	public final void onStateChanged(StateChangedEvent state) {
		FeatureFlags flags = FeatureFlags.readFeatureFlags();
		if (flags.connected) {
			PlatformBridge.a(false, false, false, false);
			PlatformBridge.applyState(flags);
		}
	}

	@Subscribe
	public final void onPlatformEvent(Label action) {
		PlatformBridge.g(action.value);
	}

	@Subscribe
	public final void onNativeReset(ConfigChangedEvent event) {
		PlatformBridge.N();
	}
}
