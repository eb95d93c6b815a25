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
    /** Sets the security state of the shown page (PageSecurityLevel). */
    void setMode(int mode);
    void setActive(boolean active);
    /** Applies pending refreshes and ends running animations, so the final state shows at once. */
    void finishAnimations();
    void setListener(UrlBarListener listener);
    void showKeyboard();
    void setLoading(boolean loading);
    void refreshSearchLayout();
    void hideSuggestions();
    void setVisible(boolean visible);
    void clearText();
    /**
     * Suggestions are driven by the given omni text and the flags passed with it.
     */
    void showSuggestions(CharSequence omniText, boolean afterDelete, boolean autocomplete, LinkMatch highlightMatch);
}
