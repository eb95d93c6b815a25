/*
 * Receives whether the edit field still has focus when an inline edit is hidden.
 */
package unnamed;

public interface FocusListener {

    void onFocusChanged(boolean focusable);

}
