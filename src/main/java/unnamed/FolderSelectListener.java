/*
 * Receives the folder from the system picker launched by FolderPickerFragment and navigates the
 * picker to it as a folder item.
 */
package unnamed;

final class FolderSelectListener implements FolderCallback {
    final FolderPickerFragment fragment;

    FolderSelectListener(FolderPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFolderSelected(OperaFile selection) {
        fragment.setFolder(FileItem.createFolder(selection));
    }
}
