package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-runs all checks after every edit of the name, so the confirm button and error line follow the
 * text. Only afterTextChanged acts.
 */
final class NameTextWatcher implements TextWatcher {
    final DownloadFragment fragment;

    private NameTextWatcher(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    NameTextWatcher(DownloadFragment fragment, byte b) {
        this(fragment);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        fragment.updateConfirmState();
    }
}
