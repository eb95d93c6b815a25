package unnamed;

import android.view.View;

import com.opera.android.custom_views.ObservableEditText;

/**
 * Operations on the search field, which exposes a primary and a secondary edit text.
 */
public interface SearchFieldController {
    
    void clear();

    void setMode(int mode);

    void setClickListener(View.OnClickListener listener);

    void setEditText(ObservableEditText editText);

    void focus();

    void setHint(int hint);

    boolean hasText();

    ObservableEditText getPrimaryField();

    ObservableEditText getSecondaryField();
}
