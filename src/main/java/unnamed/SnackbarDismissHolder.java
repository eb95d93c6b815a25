/*
 * Event object that carries a snackbar through SnackbarBase; the byte constructor only delegates.
 */
package unnamed;

public class SnackbarDismissHolder extends SnackbarBase {
    public SnackbarDismissHolder(Snackbar snackbar, byte unused) {
        this(snackbar);
    }

    private SnackbarDismissHolder(Snackbar snackbar) {
        super(snackbar);
    }
}
