/*
 * Test double for the tab side of the page controller's callbacks. Most callback methods append
 * one line to calls, showDialog also keeps the factory in dialogs, and take hands the lines out
 * and clears them, so a test can check what was reported between two of its own steps. setActive
 * is the only method that changes what isActive answers. The remaining callbacks do nothing or
 * return a fixed value, and they leave no line.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands where the tab (BrowserTabController) listens to its page controller, and writes down
 * what the controller tells it, one line per call: "active true", "progress 10/100",
 * "url http://...", "title T", "commit <url> <original url> <title>", "dialog <class>" and so on.
 */
final class RecordingTab implements BrowserCallbacks {
    /**
     * Lines are kept in call order; the tests compare against these strings, so the formats below
     * are exactly what they match.
     */
    final List<String> calls = new ArrayList<>();
    /**
     * The factories passed to showDialog, kept so a test can build or inspect the dialog after it
     * has seen the matching line.
     */
    final List<DialogFactory> dialogs = new ArrayList<>();
    private boolean active;

    /** The calls made since the last time this was asked, which are then forgotten. */
    List<String> take() {
        // The lines are copied before clearing, so the returned list is unaffected by later calls.
        List<String> taken = new ArrayList<>(calls);
        calls.clear();
        return taken;
    }

    @Override
    public void onStateChanged() {
        calls.add("state");
    }

    @Override
    public void setSecurityLevel(int level) {
        calls.add("security " + level);
    }

    @Override
    public void updateProgress(int current, int total) {
        calls.add("progress " + current + "/" + total);
    }

    @Override
    public void onNavigationEntryCommitted(int entryId, String url, String originalUrl, String typedUrl,
            String title, boolean noHistory) {
        calls.add("commit " + url + " " + originalUrl + " " + title);
    }

    @Override
    public void replaceController(BrowserUi controller) {
        calls.add("new window");
    }

    @Override
    public void showAlert(TabListener listener, String title, String message) {
        calls.add("alert " + message);
    }

    @Override
    public void showPrompt(TabListener listener, String title, String message, String defaultValue) {
        calls.add("prompt " + message);
    }

    @Override
    public void showYesNoDialog(TabListener listener, String message, boolean reloading) {
        calls.add("confirm " + message);
    }

    @Override
    public void showSecondaryDialog(TabListener listener, String title, String message) {
        calls.add("secondary " + message);
    }

    @Override
    public void showDialog(DialogFactory factory) {
        dialogs.add(factory);
        // The simple name of an anonymous factory class is empty, so such a call records just
        // "dialog ".
        calls.add("dialog " + factory.getClass().getSimpleName());
    }

    @Override
    public void showSslErrorPrompt(SslPromptRequest request) {
        calls.add("ssl prompt");
    }

    @Override
    public void requestPermission(PermissionType type, String origin, PermissionPrompt prompt) {
        calls.add("permission " + type);
    }

    @Override
    public void onTitleChanged(String title) {
        calls.add("title " + title);
    }

    @Override
    public void onUrlChanged(String url) {
        calls.add("url " + url);
    }

    @Override
    public void setBusy(boolean busy) {
        calls.add("busy " + busy);
    }

    @Override
    public void openFileChooser(String[] acceptTypes, boolean capture, FileChooserListener listener) {
        calls.add("file chooser");
    }

    @Override
    public boolean showContextMenu(HitTestInfo hitTest) {
        calls.add("context menu");
        // Answers true to every request and records only that it came.
        return true;
    }

    @Override
    public boolean shouldIntercept(String url, boolean allowSwitch, boolean allowExternal) {
        // Never intercepts and records nothing, so URL checks leave no trace in calls.
        return false;
    }

    @Override
    public void notifyClosed() {
        calls.add("closed");
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void scheduleRefresh() {
    }

    @Override
    public void dismissDialogs() {
    }

    @Override
    public void onActivated() {
    }

    @Override
    public Tab getTab() {
        return null;
    }

    @Override
    public boolean shouldDeferLoadingState() {
        return false;
    }

    @Override
    public void setActive(boolean loading) {
        // Stores the flag for isActive, which starts false, as well as recording it.
        active = loading;
        calls.add("active " + loading);
    }
}
