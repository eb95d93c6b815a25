/*
 * A bus subscriber owned by NightModeDialogFragment that redraws the dialog's switches when the
 * night_mode setting changes. Events for other keys, including brightness and sunset, are ignored.
 */
package unnamed;

final class NightModeChangeListener {
    final NightModeDialogFragment fragment;

    private NightModeChangeListener(NightModeDialogFragment fragment) {
        this.fragment = fragment;
    }

    NightModeChangeListener(NightModeDialogFragment fragment, byte marker) {
        this(fragment);
    }

    @Subscribe
    public final void onSettingChanged(SettingEvent event) {
        if (event.key.equals("night_mode")) {
            fragment.refreshSwitches();
        }
    }
}
