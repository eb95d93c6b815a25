/*
 * Mutable box that holds one PendingAction, which callers may read or replace.
 */
package unnamed;

public class ActionHolder {
    public PendingAction action;

    ActionHolder(PendingAction action) {
        this.action = action;
    }
}
