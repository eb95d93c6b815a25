/*
 * Reruns the suggestion query after every edit of the search field, passing the field's full
 * current text to the fragment's search. The before-change and during-change callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
    final SearchSuggestionFragment fragment;

    private SearchTextWatcher(SearchSuggestionFragment searchsuggestionfragment) {
        fragment = searchsuggestionfragment;
    }

    /**
     * The byte argument is ignored and only selects this constructor.
     */
    SearchTextWatcher(SearchSuggestionFragment searchsuggestionfragment, byte ignored) {
        this(searchsuggestionfragment);
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        fragment.search(fragment.searchInput.getText().toString());
    }
}
