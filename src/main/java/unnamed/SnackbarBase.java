/*
 * Base for event objects that carry one snackbar, fixed at construction.
 */
package unnamed;

public abstract class SnackbarBase {
    public final Snackbar snackbar;

    protected SnackbarBase(Snackbar snackbar) {
        this.snackbar = snackbar;
    }
}
