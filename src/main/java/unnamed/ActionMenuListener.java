/*
 * Start and end signals that open or close one menu presentation.
 */
package unnamed;

public interface ActionMenuListener {

    void onActionStart();

    void onActionEnd();
}
