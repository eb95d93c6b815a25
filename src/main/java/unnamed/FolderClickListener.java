/*
 * Click listener for the folder fragment's root layout; any click on that layout closes the
 * fragment through dismissOnce.
 */
package unnamed;

import android.view.View;

final
class FolderClickListener implements View.OnClickListener {

    final SyncedFavoriteFolderFragment fragment;

    FolderClickListener(SyncedFavoriteFolderFragment folderFragment) {
        this.fragment = folderFragment;
    }
    @Override
    public final void onClick(View v) {
        this.fragment.dismissOnce();
    }
    
}
