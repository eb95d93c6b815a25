/*
 * Bus event that carries the key of a setting that changed.
 */
package unnamed;

public class SettingEvent {

    public final String key;

    public SettingEvent(String key) {
        this.key = key;
    }
}
