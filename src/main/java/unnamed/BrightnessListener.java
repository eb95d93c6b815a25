/*
 * Receives the system screen brightness, as a fraction of 255, after a settings change.
 */
package unnamed;

public interface BrightnessListener {
    void onBrightnessChanged(float brightness);
}
