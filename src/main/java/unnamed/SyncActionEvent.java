/*
 * Immutable event carrying a single int action code through the event bus.
 */
package unnamed;

public class SyncActionEvent {
    public final int action;

    public SyncActionEvent(int what) {
        action = what;
    }
}
