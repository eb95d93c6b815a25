/*
 * A dialog for night mode with an on/off switch, a sunset switch and a brightness seek bar. Switch
 * toggles are written to settings in onSwitchChanged, and brightness moves are handled by
 * BrightnessSeekBarListener. refreshSwitches redraws the switches from settings when the view is
 * built. It also runs whenever a night_mode SettingEvent reaches the listener that is registered
 * between onCreate and onDestroy. Both show variants post an EntryPointViewEvent after showing.
 */
package unnamed;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.opera.android.settings.SwitchButton;

public final class NightModeDialogFragment extends AppDialogFragment implements SwitchButtonListener {
    private final BrightnessSeekBarListener brightnessListener;
    private NightModeChangeListener changeListener;
    /**
     * Set in onCreateView and cleared in onDestroyView; refreshSwitches finds the switches through
     * it.
     */
    private View view;

    public NightModeDialogFragment() {
        brightnessListener = new BrightnessSeekBarListener((byte) 0);
    }

    public static NightModeDialogFragment newInstance() {
        return new NightModeDialogFragment();
    }

    @Override
    public final void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        EventBus.dispatchEvent(new EntryPointViewEvent(EntryPoint.NIGHT_MODE_MENU));
    }

    @Override
    public final int show(FragmentTransaction transaction, String tag) {
        int result = super.show(transaction, tag);
        EventBus.dispatchEvent(new EntryPointViewEvent(EntryPoint.NIGHT_MODE_MENU));
        return result;
    }

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        applyStyle(2131427405);
        changeListener = new NightModeChangeListener(this, (byte) 0);
        // Unregistered in onDestroy().
        EventBus.register(changeListener);
    }

    @Override
    public final Dialog onCreateDialog(Bundle state) {
        Dialog dialog = super.onCreateDialog(state);
        // A tap outside the dialog dismisses it.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public final void onDestroy() {
        EventBus.unregister(changeListener);
        super.onDestroy();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(2130903235, container, false);
        // The second layout is inflated into a container inside the first one.
        inflater.inflate(2130903188, (ViewGroup) view.findViewById(2131493351));

        TextView titleView = (TextView) view.findViewById(2131493332);
        titleView.setText(2131558841);

        view.findViewById(2131493314).setOnClickListener(new NightModeViewClickListener(this));

        SeekBar seekBar = (SeekBar) view.findViewById(2131493313);
        float brightness = AppSettings.getSettings().getFloat("night_mode_brightness");
        BrightnessSeekBarListener brightnessListener = this.brightnessListener;
        // Progress is set before the listener is attached, so placing the thumb neither writes the
        // setting nor posts an event.
        seekBar.setProgress(BrightnessSeekBarListener.brightnessToProgress(seekBar, brightness));
        seekBar.setOnSeekBarChangeListener(this.brightnessListener);

        refreshSwitches();

        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        view = null;
    }

    /**
     * Reads both flags from settings each time. The sunset switch is usable only while night mode
     * is on, and both switches report back to onSwitchChanged.
     */
    final void refreshSwitches() {
        SwitchButton mainSwitch = (SwitchButton) view.findViewById(2131492983);
        SwitchButton sunsetSwitch = (SwitchButton) view.findViewById(2131493312);

        SettingsManager settings = AppSettings.getSettings();

        mainSwitch.setChecked(settings.getBoolean2("night_mode"));
        sunsetSwitch.setChecked(settings.getBoolean2("night_mode_sunset"));
        sunsetSwitch.setEnabled(settings.getBoolean2("night_mode"));

        mainSwitch.callback = this;
        sunsetSwitch.callback = this;
    }

    @Override
    public final void onSwitchChanged(SwitchButton button) {
        SettingsManager settings = AppSettings.getSettings();
        // Each switch writes only its own key; the main switch may also prompt for the overlay
        // permission.
        if (button.getId() == 2131492983) {
            boolean isChecked = button.isChecked();
            settings.putBoolean("night_mode", isChecked);

            boolean currentlyOn = settings.getBoolean2("night_mode");
            // The permission prompt appears only on API 23 or later, when the switch is checked
            // and the value read back after the write is false.
            if (isChecked && !currentlyOn && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                OverlayPermissionClickListener listener = new OverlayPermissionClickListener(this);
                OperaDialog dialog = new OperaDialog(getActivity());
                dialog.setTitle(2131558856);
                dialog.setMessage(2131558857);
                dialog.setPositiveButton(2131558450, listener);
                dialog.setNegativeButton(2131558511, listener);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
        } else if (button.getId() == 2131493312) {
            settings.putBoolean("night_mode_sunset", button.isChecked());
        }
    }
}
