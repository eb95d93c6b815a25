/*
 * Tracks which flash modes a camera supports and the chosen mode, and stores the choice per camera
 * id as an ordinal. The mode only reaches the camera when PictureRequest applies it, and
 * PictureTakenCallback sets it back to Off afterwards.
 */
package unnamed;

import android.hardware.Camera.Parameters;

import java.util.ArrayList;
import java.util.List;

/**
 * Created in {@link unnamed.CameraManager}'s constructor.
 */
public final class FlashModeManager {
	final CameraManager manager;
	private final String prefKey;
	public FlashMode mode;
	public final List<FlashMode> supportedModes;

	FlashModeManager(CameraManager cm) {
		manager = cm;
		mode = FlashMode.Off;
		List<String> list = cm.camera.getParameters().getSupportedFlashModes();
		List<FlashMode> modes = new ArrayList<FlashMode>();
		// A camera that reports no flash modes gets Off alone, so hasMultipleModes is false and
		// pictures skip flash handling.
		if (list != null && list.isEmpty() == false) {
			if (list.contains(Parameters.FLASH_MODE_OFF)) {
				modes.add(FlashMode.Off);
			}
			if (list.contains(Parameters.FLASH_MODE_AUTO)) {
				modes.add(FlashMode.Auto);
			}
			if (list.contains(Parameters.FLASH_MODE_ON)) {
				modes.add(FlashMode.On);
			}
		} else {
			modes.add(FlashMode.Off);
		}
		supportedModes = modes;
		// One key per camera id, for example "flash mode 1".
		prefKey = String.format("%s %d", "flash mode", cm.cameraId);
		// mode starts as Off, so restoring a stored Off or a missing value writes nothing back.
		setMode(FlashMode.values()[CameraManager.prefs.getInt(prefKey, FlashMode.Off.ordinal())]);
	}

	public final boolean hasMultipleModes() {
		return supportedModes.size() > 1;
	}

	/**
	 * This method does not set flash mode. For more info, see
	 * {@link unnamed.PictureRequest}'s constructor.
	 */
	public final void setMode(FlashMode mode) {
		if (mode != this.mode) {
			this.mode = mode;
			CameraManager.prefs.edit().putInt(prefKey, this.mode.ordinal()).apply();
		}
	}

	static String toParamString(FlashMode mode) {
		switch (mode) {
		case Off:
			return Parameters.FLASH_MODE_OFF;
		case Auto:
			return Parameters.FLASH_MODE_AUTO;
		case On:
			return Parameters.FLASH_MODE_ON;
		}
		return null;
	}
}
