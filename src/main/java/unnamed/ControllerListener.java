package unnamed;

/**
 * The callbacks of a tab's pending controller (one of another engine, loading a page before it
 * takes over). A committed navigation makes it the tab's controller; until then its progress and
 * loading state are reported for the tab, and everything else goes to the tab as usual.
 */
final class ControllerListener implements BrowserCallbacks {
    private final BrowserTabController tab;

    ControllerListener(BrowserTabController tab) {
        this.tab = tab;
    }

    @Override
    public final void onStateChanged() {
        tab.onStateChanged();
    }

    @Override
    public final void setSecurityLevel(int level) {
        tab.setSecurityLevel(level);
    }

    /** The tab ignores progress while it has a pending controller, so it is reported directly. */
    @Override
    public final void updateProgress(int current, int total) {
        BrowserTabController.dispatchViewportChanged(tab, current, total);
    }

    @Override
    public final void onNavigationEntryCommitted(int entryId, String url, String originalUrl, String title,
                                                 String baseUrl, boolean noHistory) {
        if (tab.pendingController != null) {
            tab.detachController();
        }
        tab.onNavigationEntryCommitted(entryId, url, originalUrl, title, baseUrl, noHistory);
    }

    @Override
    public final void replaceController(BrowserUi controller) {
        tab.replaceController(controller);
    }

    @Override
    public final void showAlert(TabListener listener, String title, String message) {
        tab.showAlert(listener, title, message);
    }

    @Override
    public final void showPrompt(TabListener listener, String title, String message, String defaultValue) {
        tab.showPrompt(listener, title, message, defaultValue);
    }

    @Override
    public final void showYesNoDialog(TabListener listener, String message, boolean reloading) {
        tab.showYesNoDialog(listener, message, reloading);
    }

    @Override
    public final void showSecondaryDialog(TabListener listener, String title, String message) {
        tab.showSecondaryDialog(listener, title, message);
    }

    @Override
    public final void showDialog(DialogFactory factory) {
        tab.showDialog(factory);
    }

    @Override
    public final void showSslErrorPrompt(SslPromptRequest request) {
        tab.showSslErrorPrompt(request);
    }

    @Override
    public final void requestPermission(PermissionType type, String origin, PermissionPrompt prompt) {
        tab.requestPermission(type, origin, prompt);
    }

    @Override
    public final void onTitleChanged(String title) {
        tab.onTitleChanged(title);
    }

    @Override
    public final void onUrlChanged(String url) {
        tab.onUrlChanged(url);
    }

    @Override
    public final void setBusy(boolean busy) {
        tab.setBusy(busy);
    }

    @Override
    public final void openFileChooser(String[] acceptTypes, boolean capture, FileChooserListener listener) {
        tab.openFileChooser(acceptTypes, capture, listener);
    }

    @Override
    public final boolean showContextMenu(HitTestInfo hitTest) {
        return tab.showContextMenu(hitTest);
    }

    @Override
    public final boolean shouldIntercept(String url, boolean allowSwitch, boolean allowExternal) {
        return tab.shouldIntercept(url, allowSwitch, allowExternal);
    }

    @Override
    public final void notifyClosed() {
        tab.notifyClosed();
    }

    @Override
    public final boolean isActive() {
        return tab.isActive();
    }

    @Override
    public final void scheduleRefresh() {
        tab.scheduleRefresh();
    }

    @Override
    public final void dismissDialogs() {
        tab.dismissDialogs();
    }

    @Override
    public final void onActivated() {
        tab.onActivated();
    }

    @Override
    public final Tab getTab() {
        return tab;
    }

    @Override
    public final boolean shouldDeferLoadingState() {
        return tab.shouldDeferLoadingState();
    }

    /** The tab keeps its loading state while it has a pending controller, so it is reported directly. */
    @Override
    public final void setActive(boolean loading) {
        BrowserTabController.dispatchTabStateChanged(tab, loading);
    }
}
