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
        // switch; with the data savings switch off there is no compression.
        CompressionMode mode = ((Checkable) this.owner.rootView.findViewById(R.id.compression_mode_switch)).isChecked() ? CompressionMode.OBML : CompressionMode.TURBO;
        if (!((Checkable) this.owner.rootView.findViewById(R.id.data_savings_switch)).isChecked()) {
            mode = CompressionMode.NO_COMPRESSION;
        }
        AppSettings.getSettings().setCompressionMode(mode);
    }
}
