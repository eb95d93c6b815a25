package unnamed;

import android.view.View;

/**
 * Closes the editor without writing any change to the favorite.
 */
final class CancelClickListener implements View.OnClickListener {
    final FavoriteEditFragment owner;

    CancelClickListener(FavoriteEditFragment owner) {
        this.owner = owner;
    }

    public final void onClick(View v) {
        owner.dismissOnce();
    }
}
