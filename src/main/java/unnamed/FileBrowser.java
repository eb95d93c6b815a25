package unnamed;

import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.File;
import java.util.List;

/**
 * The app's chooser for a page's file input: it browses the folders and lists the files of the
 * types the page accepts, as a list, as tiles or one preview at a time, and hands the chosen file
 * to its listener.
 */
public final class FileBrowser extends FilePickerFragment {
    /** Rows (0), tiles (1) or one preview at a time (2); -1 while moving to pendingFolder. */
    public int viewMode;
    /** The folder the next reload moves to. */
    public GroupOption pendingFolder;
    private int pendingViewMode;
    private FileActionListener listener;
    private FileSearchBar searchBar;

    public FileBrowser() {
        showToolbar(R.layout.download_folder_picker);
    }

    /**
     * Opens the chooser at path for the accepted types. Where the folder cannot be read (no storage
     * permission) and allowSystemChooser is set, the listener hands over to the system's chooser
     * instead.
     */
    public static void open(String[] types, String path, boolean allowSystemChooser, FileActionListener listener) {
        if (allowSystemChooser && !OperaFile.fromPath(path).canRead()) {
            listener.onSelectionChanged();
            return;
        }
        FileBrowser browser = new FileBrowser();
        browser.listener = listener;
        browser.filter = listener;
        FilePickerFragment.newInstance(browser, path, 0, types);
    }

    /** The toolbar offers view modes and search only where there are media files to show. */
    public static boolean shouldShowToolbar() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    @Override
    public final GroupOption createFolderItem(String path) {
        return FileItem.createFolder(OperaFile.fromPathOrUri(path));
    }

    @Override
    public final OptionListAdapter createAdapter(GroupOption folder) {
        return new FileAdapter(this, (FolderFileItem) folder);
    }

    @Override
    public final GroupOption findFolder(String name, GroupOption parent) {
        return FileItem.findChild(name, (FolderFileItem) parent);
    }

    @Override
    public final GroupOption getRootFolder() {
        return FileItem.createFolder(LocalOperaFile.fromFile(new File("/")));
    }

    /** Besides the new folder, a camera button: the photo taken is the file chosen. */
    @Override
    public final List getItems() {
        List items = super.getItems();
        items.add(ButtonSpec.of(R.string.glyph_omnibar_camera, R.id.file_picker_camera_option));
        return items;
    }

    /** The camera (TargetHolder, PhotoView) saves its picture as a file, which is then chosen. */
    @Override
    public final void onOptionSelected(int optionId) {
        if (optionId != R.id.file_picker_camera_option) {
            super.onOptionSelected(optionId);
            return;
        }
        EventBus.dispatchEvent(new TargetHolder((data, quality) -> CameraImageUtils.saveImageAsync(data, 0,
                Integer.MAX_VALUE, Integer.MAX_VALUE, quality, new ImageSaveCallback() {
                    @Override
                    public void onSuccess(File file) {
                        listener.onItemSelected(FileItem.create(LocalOperaFile.fromFile(file)));
                        popAndClose();
                    }

                    @Override
                    public void onFailure() {
                    }
                }), false));
    }

    @Override
    public final String getTitle() {
        return getString(R.string.download_title);
    }

    @Override
    public final boolean isAcceptedType(String mimeType) {
        return acceptTypes == null || acceptTypes.length == 0 || IoUtils.acceptsType(acceptTypes, mimeType);
    }

    /** A folder opens; a file is chosen and the chooser closes. */
    @Override
    public final void onItemClick(RecyclerView parent, View view, int position, long id) {
        if (!view.isEnabled()) {
            return;
        }
        Object item = adapter.getItem(position);
        if (item instanceof GroupOption) {
            setFolder((GroupOption) item);
        } else if (item instanceof FileItem) {
            listener.onItemSelected((FileItem) item);
            popAndClose();
        }
    }

    /** Reports the choice, or that nothing was chosen. */
    @Override
    public final void onClose() {
        if (listener != null) {
            listener.onSelectionCleared();
        }
    }

    /** Tiles fill the width at about the size of a list icon's double. */
    public final int getColumnCount() {
        int tile = 2 * getResources().getDimensionPixelSize(R.dimen.file_chooser_item_size);
        return Math.max(2, recyclerView.getWidth() / Math.max(tile, 1));
    }

    /** Switches between rows, tiles and previews, staying in the current folder. */
    public final void setViewMode(int mode) {
        if (mode == viewMode) {
            return;
        }
        pendingFolder = currentFolder;
        pendingViewMode = mode;
        viewMode = -1;
        recyclerView.setLayoutManager(mode == 1 ? new GridLayoutManager(getActivity(), getColumnCount())
                : new LinearLayoutManager(getActivity(), mode == 2 ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL, false));
        adapter = createAdapter(currentFolder);
        recyclerView.setAdapter(adapter);
        updateToolbar();
    }

    /** Ends a view mode switch in the folder. */
    public final void navigateTo(FolderFileItem folder) {
        viewMode = pendingViewMode;
        pendingFolder = null;
        if (folder != null) {
            currentFolder = folder;
        }
    }

    public final FileSearchBar getSearchBar() {
        if (searchBar == null) {
            searchBar = new FileSearchBar(getActivity());
        }
        return searchBar;
    }

    public final void reloadItems() {
        adapter.reload(currentFolder);
    }
}
