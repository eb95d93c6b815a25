/*
 * Reads the music stream volume and its maximum through AudioManager and reports changes to one
 * listener. VolumeObserver is registered on system settings when the first listener arrives and
 * unregistered when it is cleared.
 */
package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

public class VolumeController {
    private static final String TAG = VolumeController.class.getSimpleName();
    public final AudioManager audioManager;
    private final Context context;
    int lastVolume = Integer.MIN_VALUE;
    public int maxVolume;
    private final ContentObserver observer;
    VolumeListener listener;

    // Volume of the music stream (3)
    public final int getVolume() {
        return this.audioManager.getStreamVolume(3);
    }

    /**
     * Synchronized so two concurrent setters cannot both see a null previous listener and register
     * the observer twice.
     */
    public final synchronized void setVolumeListener(VolumeListener volumeListener) {
        VolumeListener previous = this.listener;
        this.listener = volumeListener;
        if (this.listener != null) {
            if (previous == null) {
                this.context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this.observer);
            }
        } else {
            this.context.getContentResolver().unregisterContentObserver(this.observer);
        }
    }

    public VolumeController(Context ctx) {
        this.context = ctx;
        // "audio" is the AudioManager service name.
        this.audioManager = (AudioManager) ctx.getSystemService("audio");
        this.observer = new VolumeObserver(new Handler(), this);
        // Read once at construction; later changes to the maximum are not picked up.
        this.maxVolume = this.audioManager.getStreamMaxVolume(3);
    }
}
