/*
 * Forwards system settings changes to the controller's listener as the current music volume. The
 * controller is held weakly, so once it is collected, changes are ignored.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

import java.lang.ref.WeakReference;

final class VolumeObserver extends ContentObserver {
    private WeakReference controllerRef;

    public VolumeObserver(Handler handler, VolumeController controller) {
        super(handler);
        controllerRef = new WeakReference(controller);
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        VolumeController controller = (VolumeController) controllerRef.get();
        if (controller != null) {
            if (controller.listener != null) {
                // Any system setting change fires this, so the listener can receive an unchanged
                // volume.
                controller.listener.onVolumeChanged(controller.getVolume());
            }
        }
    }
}
