/*
 * Immutable bus event with one int action; SyncTabTracker treats action 1 as sync activation.
 */
package unnamed;

public class SyncStatusEvent {
    public final int action;

    public SyncStatusEvent(int what) {
        action = what;
    }
}
