/*
 * Bus event for a default-browser dialog: its type and the action chosen.
 */
package unnamed;

public class DialogEvent {
    public final DialogType type;
    public final int action;

    public DialogEvent(DialogType type, int action) {
        this.type = type;
        this.action = action;
    }
}
