/*
 * The set a url bar reports to: text and focus changes, attaching of the field, and the url,
 * submit, clear, cancel, done and dismiss actions. UrlBarView.setListener takes one of these.
 */
package unnamed;

import com.opera.android.custom_views.ObservableEditText;

/** Callbacks from the url bar. */
public interface UrlBarListener {
    void onTextChanged(ObservableEditText field, CharSequence text);
    void onFocusChanged(boolean hasFocus);
    void onAttach(ObservableEditText field);
    void onUrl(String url);
    void onClear();
    void onSubmit(final CharSequence textToSubmit, int submitButton);
    void onCancel();
    void onDone();
    void onDismiss2();
}
