package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The search field row the file browser shows in its toolbar while the user searches its files.
 */
public class FileSearchBar extends LinearLayout {

    public FileSearchBar(Context context) {
        super(context);
    }

    public FileSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FileSearchBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Ends the search: the query is cleared, the keyboard put away and the bar hidden.
     */
    public final void dismiss() {
        ViewUtils.forEachOfType(this, EditText.class, new Consumer() {
            @Override
            public void accept(Object view) {
                ((EditText) view).setText("");
            }
        });
        ViewUtils.hideKeyboard(this);
        setVisibility(GONE);
    }
}
