/*
 * Re-validates the download form after every edit of the name field, so the confirm button and
 * error text follow each keystroke.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

final class NameTextWatcher implements TextWatcher {
    final DownloadFragment fragment;

    private NameTextWatcher(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    NameTextWatcher(DownloadFragment fragment, byte ignored) {
        this(fragment);
    }

    /**
     * Only afterTextChanged acts; the other two callbacks exist because TextWatcher requires them.
     */
    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        fragment.updateConfirmState();
    }
}
