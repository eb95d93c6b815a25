/*
 * Dialog click handler that removes a favorite folder through the favorites manager when the
 * positive button is pressed.
 */
package unnamed;

import android.content.DialogInterface;

final
class DeleteFavoriteListener implements DialogInterface.OnClickListener {

    final SyncedFavoritesFragment fragment;
    final FavoriteFolder favorite;

    DeleteFavoriteListener(SyncedFavoritesFragment fragment, FavoriteFolder favorite) {
        this.fragment = fragment;
        this.favorite = favorite;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            AppServices.getFavoritesManager().removeItem((ThumbnailItem) this.favorite);
        }
        // Runs for every button, so the negative button only closes the dialog.
        dialog.dismiss();
    }
}
