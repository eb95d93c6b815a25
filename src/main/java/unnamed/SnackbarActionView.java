/*
 * Event object that carries a snackbar through SnackbarBase; the byte constructor delegates.
 */
package unnamed;

public class SnackbarActionView extends SnackbarBase {
    public SnackbarActionView(Snackbar snackbar, byte unused) {
        this(snackbar);
    }

    private SnackbarActionView(Snackbar snackbar) {
        super(snackbar);
    }
}
