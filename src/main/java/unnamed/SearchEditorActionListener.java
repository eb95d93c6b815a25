/*
 * Handles the submit action of the search field. On the given action code or an enter key, it
 * borrows a title from the first suggestion whose URL matches the typed text, dispatches a
 * RateDialogEvent and closes the fragment.
 */
package unnamed;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.URLUtil;
import android.widget.TextView;

import com.opera.android.autocomplete.Suggestion;

import java.util.Collections;
import java.util.Iterator;

final class SearchEditorActionListener implements android.widget.TextView.OnEditorActionListener {
    final SearchSuggestionFragment fragment;

    private SearchEditorActionListener(SearchSuggestionFragment searchsuggestionfragment) {
        fragment = searchsuggestionfragment;
    }

    /**
     * The byte argument is ignored and only selects this constructor.
     */
    SearchEditorActionListener(SearchSuggestionFragment searchsuggestionfragment, byte ignored) {
        this(searchsuggestionfragment);
    }

    @Override
    public final boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
        // Any other action or key returns false, leaving the event to default handling.
        if (i != 6 && !IoUtils.isEnterKey(keyevent))
            return false;
        String s = textview.getText().toString();
        // Stays empty when no suggestion matches the text.
        String title = "";
        Iterator iterator1 = Collections.unmodifiableList(fragment.suggestionListAdapter.suggestions).iterator();
        do {
            if (!iterator1.hasNext())
                break;
            Suggestion suggestion = (Suggestion) iterator1.next();
            // Only the first matching suggestion supplies the title.
            if (!UrlUtils.urlsMatch(suggestion.getString(), s))
                continue;
            title = suggestion.getTitle();
            break;
        } while (true);
        // Empty input is not consumed: nothing is dispatched and the method returns false.
        if (TextUtils.isEmpty(s))
            ;
        else {
            // A valid URL is passed unchanged. Other text goes through IoUtils.fixupUrl, while the
            // raw typed text is still passed as the third argument.
            if (URLUtil.isValidUrl(s))
                EventBus.dispatchEvent(new RateDialogEvent(title, s, s, false, PairStyleConstants.FIRST));
            else
                EventBus.dispatchEvent(new RateDialogEvent(title, IoUtils.fixupUrl(s).toString(), s, false, PairStyleConstants.FIRST));
            fragment.dismissOnce();
            return true;
        }
        return false;
    }
}
