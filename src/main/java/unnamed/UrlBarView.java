package unnamed;

import com.opera.android.custom_views.ObservableEditText;

/**
 * Operations on the url bar view; events come back through the UrlBarListener passed to
 * setListener.
 */
public interface UrlBarView {
    void setText(CharSequence text);
    ObservableEditText getUrlField();
    ObservableEditText getUrlFieldOrNull();
    void setMode(int mode);
    void hideSoftInput();
    void clearUrlFocus();
    void setUrlSelected(boolean selected);
    void setListener(UrlBarListener listener);
    void showKeyboard();
    void setUrlFocusable(boolean focusable);
    void hideSuggestions();
    void setVisible(boolean visible);
    void clearText();
    /**
     * Suggestions are driven by the given omni text and the flags passed with it.
     */
    void showSuggestions(CharSequence omniText, boolean afterDelete, boolean autocomplete, LinkMatch highlightMatch);
}
