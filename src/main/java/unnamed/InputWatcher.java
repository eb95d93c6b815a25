package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Updates the save button after every edit to the title or URL field; the other callbacks do
 * nothing.
 */
final class InputWatcher implements TextWatcher {
    final FavoriteEditFragment owner;

    private InputWatcher(FavoriteEditFragment owner) {
        this.owner = owner;
    }

    InputWatcher(FavoriteEditFragment owner, byte unused) {
        this(owner);
    }

    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public final void afterTextChanged(Editable editable) {
        owner.updateSaveButton();
    }
}
