/*
 * Forwards every text change of one ObservableEditText to OmniBar.handleTextChanged, passing the
 * bar, that edit text and the change arguments unchanged. The before and after callbacks do
 * nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.opera.android.OmniBar;
import com.opera.android.custom_views.ObservableEditText;

public final class OmniBarTextWatcher implements TextWatcher {
    final OmniBar bar;
    private final ObservableEditText editText;

    public OmniBarTextWatcher(OmniBar bar, ObservableEditText editText) {
        this.bar = bar;
        this.editText = editText;
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        // TextWatcher interface requirement; not used.
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // TextWatcher interface requirement; not used.
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // The edit text is passed along so the static handler knows which field changed and which
        // bar it belongs to.
        OmniBar.handleTextChanged(bar, editText, sequence, start, before, count);
    }
}
