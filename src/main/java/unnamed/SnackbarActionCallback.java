/*
 * onAction runs when the bar's action is pressed; onDismissRequested returns whether the bar may
 * be dismissed.
 */
package unnamed;

public interface SnackbarActionCallback {
    void onAction();

    boolean onDismissRequested();
}
