/*
 * EventBus subscriber for a GeneralSettingsFragment. For each SettingEvent whose key is in the
 * fragment's prefKeys, it rebinds the fragment's switches; events for other keys are ignored.
 */
package unnamed;

final class PrefChangeReceiver {
    final GeneralSettingsFragment fragment;

    private PrefChangeReceiver(GeneralSettingsFragment fragment) {
        this.fragment = fragment;
    }

    PrefChangeReceiver(GeneralSettingsFragment fragment, byte unused) {
        this(fragment);
    }

    @Subscribe
    public final void onPrefChanged(SettingEvent event) {
        if (GeneralSettingsFragment.prefKeys.contains(event.key)) {
            this.fragment.bindSwitches();
        }
    }
}
