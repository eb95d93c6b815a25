/*
 * Immutable wrapper that exposes one suggestion through a public final field.
 */
package unnamed;

import com.opera.android.autocomplete.Suggestion;

public class SuggestionHolder {
    public final Suggestion suggestion;

    public SuggestionHolder(Suggestion suggestion) {
        super();
        this.suggestion = suggestion;
    }
}
