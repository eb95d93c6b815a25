/*
 * Receives a suggestion when it is selected or when it is deleted.
 */
package unnamed;

import com.opera.android.autocomplete.Suggestion;

public interface SuggestionListener {

    void onSuggestionSelected(Suggestion suggestion);

    void onSuggestionDeleted(Suggestion suggestion);
}
