/*
 * On every text change in the watched URL field, calls UrlField.resetIgnoreScroll for that field.
 */
package unnamed;

import com.opera.android.UrlField;

public final class UrlTextWatcher extends TextWatcherAdapter {
    final UrlField urlField;

    public UrlTextWatcher(UrlField urlField) {
        this.urlField = urlField;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        UrlField.resetIgnoreScroll(this.urlField);
    }
}
