/*
 * Bus event naming the default-browser dialog type to show.
 */
package unnamed;

public class DialogTypeEvent {
    public final DialogType type;

    public DialogTypeEvent(DialogType type) {
        this.type = type;
    }
}
