/*
 * On click, copies the edited title, and the URL where editable, into the favorite when each
 * differs, then closes the editor; invalid input keeps it open.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.opera.android.utilities.GURL;

final class FavoriteSaveClickListener implements View.OnClickListener {
    final FavoriteEditFragment owner;

    FavoriteSaveClickListener(FavoriteEditFragment owner) {
        this.owner = owner;
    }

    public final void onClick(View v) {
        boolean saved = false;
        if (owner.isInputValid()) {
            String newTitle = owner.titleEdit.getText().toString();
            if (!TextUtils.equals(newTitle, owner.favorite.getTitle())) {
                owner.favorite.setTitle(newTitle);
            }
            if (owner.isUrlEditable()) {
                // The typed text goes through IoUtils.resolveUrl with owner.url, and the result's
                // string is compared to the stored URL.
                GURL newUrl = IoUtils.resolveUrl(owner.urlEdit.getText().toString(), owner.url);
                if (!TextUtils.equals(newUrl.toString(), owner.favorite.getUrl())) {
                    owner.favorite.setUrl(newUrl);
                }
            }
            saved = true;
        }
        if (saved) {
            owner.dismissOnce();
        }
    }
}
