package unnamed;

import android.widget.Checkable;

import com.opera.android.settings.SwitchButton;

final class ModeSwitchListener implements SwitchButtonListener {
    final DataSavingsFragment owner;

    ModeSwitchListener(DataSavingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onSwitchChanged(SwitchButton sender) {
        // Checked means OBML and unchecked means TURBO, matching how refreshSwitches sets this
        // switch.
        CompressionMode mode = ((Checkable) this.owner.rootView.findViewById(R.id.compression_mode_switch)).isChecked() ? CompressionMode.OBML : CompressionMode.TURBO;
        AppSettings.getSettings().setCompressionMode(mode);
    }
}
