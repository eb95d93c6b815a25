/*
 * Writes the video-compression switch state to the video_compression setting; refreshSwitches
 * enables this switch only in TURBO mode.
 */
package unnamed;

import com.opera.android.settings.SwitchButton;

final class VideoCompressionSwitchListener implements SwitchButtonListener {
    final DataSavingsFragment owner;
    final SettingsManager settings;

    VideoCompressionSwitchListener(DataSavingsFragment owner, SettingsManager settings) {
        this.owner = owner;
        this.settings = settings;
    }

    @Override
    public final void onSwitchChanged(SwitchButton button) {
        this.settings.putBoolean("video_compression", button.isChecked());
    }
}
