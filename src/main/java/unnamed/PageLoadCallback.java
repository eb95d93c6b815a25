/*
 * Finishes a file pick through a FileActionListener. onItemSelected marks the fragment busy, saves
 * the file's path under prefKey and records its URI. onSelectionCleared reports that URI, or
 * failure when none was picked. onSelectionChanged instead hands the request to the fragment's own
 * file chooser with the same accept types and multiple flag, and sets done so a later clear
 * reports nothing.
 */
package unnamed;

import com.opera.android.browser.BrowserFragment;

/**
 * Connects a file pick to a FileChooserListener. done ensures onChosen is reported at most once
 * from here.
 */
public final class PageLoadCallback implements FileActionListener {
    private boolean done;
    /**
     * URI string of the last file selected. It stays null until onItemSelected runs, and while
     * null onChosen reports failure.
     */
    private String result;
    final BrowserFragment fragment;
    final String prefKey;
    final FileChooserListener callback;
    final String[] acceptTypes;
    final boolean allowMultiple;

    PageLoadCallback(BrowserFragment browserFragment, String prefKey, FileChooserListener fileChooserCallback, String[] acceptTypes, boolean allowMultiple) {
        this.fragment = browserFragment;
        this.prefKey = prefKey;
        this.callback = fileChooserCallback;
        this.acceptTypes = acceptTypes;
        this.allowMultiple = allowMultiple;
    }

    @Override
    public final boolean accept(Object item) {
        // Every item is accepted, and acceptTypes does no filtering here.
        return true;
    }

    @Override
    public final void onSelectionChanged() {
        this.done = true;
        BrowserFragment.launchFileChooser(this.fragment, this.acceptTypes, this.allowMultiple, this.callback);
    }

    @Override
    public final void onItemSelected(FileItem fileItem) {
        this.fragment.setBusy(true);
        String path = fileItem.getPath();
        if (path != null) {
            BrowserFragment browserFragment = this.fragment;
            BrowserFragment.saveStringPref(path, this.prefKey);
        }
        this.result = fileItem.node.getUri().toString();
    }

    @Override
    public final void consume(Object item) {
    }

    @Override
    public final void onSelectionCleared() {
        boolean success = true;
        if (!this.done) {
            this.done = true;
            FileChooserListener fileChooserCallback = this.callback;
            if (this.result == null) {
                success = false;
            }
            fileChooserCallback.onChosen(success, this.result);
        }
    }
}
