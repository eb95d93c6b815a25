/*
 * Text watcher for the favorite edit form. It ignores the before and during callbacks and, after
 * each change, refreshes the owner's save button so its enabled state follows the input.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

final class InputWatcher implements TextWatcher {
    final FavoriteEditFragment owner;

    private InputWatcher(FavoriteEditFragment owner) {
        this.owner = owner;
    }

    InputWatcher(FavoriteEditFragment owner, byte unused) {
        this(owner);
    }

    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    public final void afterTextChanged(Editable editable) {
        owner.updateSaveButton();
    }
}
