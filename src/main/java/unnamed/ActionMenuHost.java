/*
 * Callbacks a menu presenter uses to report a chosen item and that the presentation has closed.
 */
package unnamed;

public interface ActionMenuHost {

    boolean onItemSelected(int itemId);

    void onActionModeClosed(ActionMenuListener listener);
}
