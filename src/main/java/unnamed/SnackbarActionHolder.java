/*
 * Event object that carries a snackbar through SnackbarBase; the byte constructor only delegates.
 */
package unnamed;

public class SnackbarActionHolder extends SnackbarBase {
    public SnackbarActionHolder(Snackbar snackbar, byte unused) {
        this(snackbar);
    }

    private SnackbarActionHolder(Snackbar snackbar) {
        super(snackbar);
    }
}
