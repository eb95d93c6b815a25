package unnamed;

/**
 * Notified when a snackbar appears and when it is dismissed, with the dismissal reason.
 */
public interface SnackbarCallback {
    void onShown();

    void onDismissed(int reason);

    /**
     * The action was pressed; onDismissed(DismissReason.ACTION) follows. Callbacks with nothing to
     * do before the dismissal keep this default.
     */
    default void onActionClicked() {
    }
}
