/*
 * Receives the folder chosen in the picker and passes it to DownloadFragment.setLocation, which
 * ignores an unchanged folder.
 */
package unnamed;

final class FolderPickListener implements FolderCallback {
    final DownloadFragment fragment;

    FolderPickListener(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFolderSelected(OperaFile file) {
        fragment.setLocation(file);
    }
}
