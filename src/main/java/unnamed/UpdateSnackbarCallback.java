package unnamed;

/**
 * The action of the update snackbar: the address of the update opens (the store page by default).
 */
final class UpdateSnackbarCallback implements SnackbarActionCallback {
    private final SnackbarManager manager;

    UpdateSnackbarCallback(SnackbarManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAction() {
        EventBus.dispatchEvent(UrlIntent.builderWithDefaults(this.manager.connection.getUrl()).setNewTab(true).build());
        this.manager.snackbar = null;
    }

    @Override
    public final boolean onDismissRequested() {
        this.manager.snackbar = null;
        return true;
    }
}
