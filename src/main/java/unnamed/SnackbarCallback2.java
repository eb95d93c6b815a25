package unnamed;

/**
 * Per-snackbar hook. onDismissRequested returns whether the dismissal may go ahead.
 */
public interface SnackbarCallback2 {
    void onAction();

    boolean onDismissRequested();
}
