/*
 * Event posted by Snackbar.show that carries the snackbar and the flag passed to show.
 */
package unnamed;

public class SnackbarVisibilityTask extends SnackbarBase {
    public final boolean visible;

    SnackbarVisibilityTask(Snackbar snackbar, boolean visible, byte unused) {
        this(snackbar, visible);
    }

    private SnackbarVisibilityTask(Snackbar snackbar, boolean visible) {
        super(snackbar);
        this.visible = visible;
    }
}
