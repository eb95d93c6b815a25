/*
 * List adapter for one folder in the folder picker, sorted by an OptionComparator built from the
 * fragment's resources.
 */
package unnamed;

final class FolderPickerAdapter extends OptionListAdapter {
    final FolderPickerFragment fragment;

    @Override
    public int viewTypeOf(DisplayItem item) {
        FileItem file = (FileItem) item;
        // Folder items get a separate nonzero view type; every other item gets 0.
        return file.isFolderType() ? 2131559053 : 0;
    }

    @Override
    public DisplayItem createExtraItem(GroupOption parent) {
        FolderFileItem folder = (FolderFileItem) parent;
        // The extra item wraps the parent node resolved with the localized browser_none_option
        // string.
        return FileItem.create(OperaFile.resolve(folder.node, fragment.getResources().getString(R.string.browser_none_option)));
    }

    public FolderPickerAdapter(FolderPickerFragment fragment, FolderFileItem parent) {
        super(fragment, parent, OptionComparator.of(fragment.getResources()));
        this.fragment = fragment;
    }
}
