/*
 * Receives the current music stream volume index after a settings change.
 */
package unnamed;

public interface VolumeListener {
    void onVolumeChanged(int volume);
}
