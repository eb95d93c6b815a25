package unnamed;

/**
 * Notified when a snackbar appears and when it is dismissed, with the dismissal reason.
 */
public interface SnackbarCallback {
    void onShown();

    void onDismissed(int reason);
}
