package unnamed;

/**
 * Callbacks for the open, close, refresh, reset and dismiss actions.
 */
public interface ActionCallbacks {
    void onOpen();

    void onClose();

    void onRefresh();

    void onReset();

    void onDismiss();
}
