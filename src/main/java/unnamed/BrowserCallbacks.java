package unnamed;

/**
 * Calls from tab content back to the hosting browser UI: progress, page info, dialogs,
 * permissions, navigation and toolbar state.
 */
public interface BrowserCallbacks {
    void clearSelection();

    void setProgress(int progress);

    void onScroll(int x, int y);

    void onPageInfo(int securityState, String title, String description, String pageUrl,
                    String developer, boolean warning);

    void setTabContent(TabContent tabContent);

    /**
     * The dialog requests report their outcome through the given TabListener, as onConfirm or
     * onInput.
     */
    void showMessageDialog(TabListener listener, String title, String message);

    void showInputDialog(TabListener listener, String title, String hint, String helpId);

    void showConfirmDialog(TabListener listener, String title, boolean input);

    void showChoiceDialog(TabListener listener, String title, String helpId);

    void setDialogFactory(DialogFactory factory);

    void setSelectionOwner(SelectionOwner selectionOwner);

    void requestPermission(PermissionRequest request, String title, PermissionPrompt prompt);

    void setTitle(String title);

    void showUrl(String url);

    void setToolbarVisible(boolean visible);

    void showChoices(String[] choices, boolean multiChoice, ChoiceCallback callback);

    boolean handleHitTest(HitTestInfo hitTestInfo);

    boolean openInTab(String url, boolean foreground, boolean shouldSetOpener);

    void onBack();

    boolean canGoBack();

    void reload();

    void stop();

    Item getCurrentTab();

    boolean isLoading();

    void setScrollable(boolean enabled);
}
