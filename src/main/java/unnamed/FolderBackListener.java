/*
 * Dismisser that closes the given folder fragment through dismissOnce when DismissRegistry asks it
 * to dismiss.
 */
package unnamed;

final
class FolderBackListener implements Dismisser {

    final SyncedFavoriteFolderFragment fragment;

    FolderBackListener(SyncedFavoriteFolderFragment folderFragment) {
        this.fragment = folderFragment;
    }
    @Override
    public final void dismiss() {
        fragment.dismissOnce();
    }
}
