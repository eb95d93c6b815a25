package unnamed;

import android.view.View;

import com.opera.android.custom_views.ObservableEditText;

/**
 * Operations on the search field, which exposes a primary and a secondary edit text.
 */
public interface SearchFieldController {

    /** Re-reads the layout settings and applies the mode they give, without animation. */
    void clear();

    void setMode(int mode);

    void setClickListener(View.OnClickListener listener);

    void setEditText(ObservableEditText editText);

    /** Turns the fields into buttons that report clicks to the click listener. */
    void disableEditing();

    void setHint(int hint);

    boolean hasText();

    ObservableEditText getPrimaryField();

    ObservableEditText getSecondaryField();
}
