/*
 * Callbacks for an ObservableEditText being attached or changing focus, and for the soft keyboard
 * showing or hiding.
 */
package unnamed;

import com.opera.android.custom_views.ObservableEditText;

public interface EditTextListener {
    void onEditTextAttached(ObservableEditText editText);

    void onEditTextFocusChanged(ObservableEditText editText, boolean hasFocus);

    void onKeyboardShown();

    void onKeyboardHidden();
}
