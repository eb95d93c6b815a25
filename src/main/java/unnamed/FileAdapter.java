/*
 * Adapts a folder tree of file items to the browser's RecyclerView, choosing list or grid layouts
 * from the browser's viewMode. The superclass drives it through these hooks. getItemViewType
 * returns a layout id, which createOptionViewHolder inflates into a FileViewHolder, while extra
 * items get type 0 and the superclass's holder. Only list mode (viewMode 0) adds an extra item per
 * folder. When viewMode is -1, a reload first moves the browser to its pending folder.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

final class FileAdapter extends OptionListAdapter {

    /**
     * The browser whose adapter this is: the picker the superclass keeps, as the superclass's
     * constructor already reloads through this adapter's methods.
     */
    private FileBrowser host() {
        return (FileBrowser) owner;
    }

    @Override
    public final int viewTypeOf(DisplayItem option) {
        FileItem item = (FileItem) option;
        // Header, folders, previewable files and other files each get their own icon.
        if (item == header)
            return 2131559059;
        else if (item.isFolderType())
            return 2131559060;
        else if (ImageLoader.isPreviewable(((LocalOperaFile) item.node).file.getAbsolutePath()))
            return 2131559062;
        else
            return 2131559061;
    }

    @Override
    public final DisplayItem createExtraItem(GroupOption category) {
        FolderFileItem folder = (FolderFileItem) category;
        // Grid modes get no extra item; in list mode it is a file named by empty_list_string,
        // resolved inside the folder.
        if (host().viewMode != 0)
            return null;
        String name = host().getResources().getString(R.string.empty_list_string);
        OperaFile file = OperaFile.resolve(folder.node, name);
        return FileItem.create(file);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createOptionViewHolder(parent, viewType);
    }

    @Override
    public final DisplayItem createHeader(GroupOption node) {
        FolderFileItem folder = (FolderFileItem) node;
        // There is no header when isFolder() is true; otherwise the header item is the folder's
        // parent.
        return folder.isFolder() ? null : folder.getParentFolder();
    }

    public FileAdapter(FileBrowser host, FolderFileItem root) {
        super(host, root, OptionComparator.of(host.getResources()));
    }

    @Override
    public final boolean isExpandable(DisplayItem node) {
        // A folder is expandable unless it is the extra item, so the extra item can't be opened as
        // a folder.
        return node.getType() == FileType.FOLDER ? !isExtraItem(node) : super.isExpandable(node);
    }

    @Override
    public final void reload(GroupOption node) {
        FolderFileItem folder = (FolderFileItem) node;
        if (host().viewMode == -1)
            host().navigateTo((FolderFileItem) host().pendingFolder);
        super.reload(folder);
    }

    @Override
    public final int getItemViewType(int optionPosition) {
        FileItem item = (FileItem) getItem(optionPosition);
        // Type 0 makes createOptionViewHolder fall back to the superclass holder.
        if (isExtraItem(item))
            return 0;
        else {
            // For example, viewMode 1 and a file give file_item_file_grid; every non-zero mode
            // uses the grid layouts.
            boolean isFile = item.getType() == FileType.FILE;
            // The returned layout id doubles as the view type inflated in createOptionViewHolder.
            return host().viewMode == 0
                    ? (isFile ? R.layout.file_item_file : R.layout.file_item_folder)
                    : (isFile ? R.layout.file_item_file_grid : R.layout.file_item_folder_grid);
        }
    }

    @Override
    public final OptionViewHolder createOptionViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0)
            return super.createOptionViewHolder(parent, viewType);
        else {
            View v = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
            // Only list rows are tagged with full_size and load_on_scroll.
            if (host().viewMode == 0) {
                v.setTag(R.id.full_size, true);
                v.setTag(R.id.load_on_scroll, true);
            }
            return new FileViewHolder(host(), v);
        }
    }
}
