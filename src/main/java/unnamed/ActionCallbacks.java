package unnamed;

/**
 * Actions of the main menu (OperaMenu): a new private tab, share, downloads, find in page,
 * reload, settings and exit (onDismiss); onReset moves focus back from the URL field.
 */
public interface ActionCallbacks {
    void onOpen();

    void onClose();

    void onRefresh();

    void onReset();

    void onDismiss();

    void onSearchCurrentText();

    void onSelectionRefresh();

    void onSettings();
}
