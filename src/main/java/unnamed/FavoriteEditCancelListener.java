/*
 * Closes the favorite editor through the owner's dismissOnce when clicked, without changing the
 * favorite.
 */
package unnamed;

import android.view.View;

final class FavoriteEditCancelListener implements View.OnClickListener {
    final FavoriteEditFragment owner;

    FavoriteEditCancelListener(FavoriteEditFragment owner) {
        this.owner = owner;
    }

    public final void onClick(View v) {
        owner.dismissOnce();
    }
}
