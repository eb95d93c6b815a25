package unnamed;

final class FolderPickerAdapter extends OptionListAdapter {
    final FolderPickerFragment fragment;

    @Override
    protected int getLabelResource(DisplayItem item) {
        FileItem file = (FileItem) item;
        // Folders get a label resource; every other item gets 0.
        return file.isFolderType() ? 2131559053 : 0;
    }

    @Override
    protected DisplayItem createExtraItem(GroupOption parent) {
        FolderItem folder = (FolderItem) parent;
        // The extra entry is a child of the shown folder, named by the browser_none_option string.
        return FileItem.create(StorageFile.resolve(folder.file, fragment.getResources().getString(R.string.browser_none_option)));
    }

    public FolderPickerAdapter(FolderPickerFragment fragment, FolderItem parent) {
        // Ordering comes from a comparator built from the fragment's resources.
        super(fragment, parent, OptionOrderComparator.of(fragment.getResources()));
        this.fragment = fragment;
    }
}
