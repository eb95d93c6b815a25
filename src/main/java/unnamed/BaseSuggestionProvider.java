/*
 * Base for history-backed suggestion sources, giving them one shared conversion from a native
 * history entry into a history suggestion.
 */
package unnamed;

import android.text.TextUtils;

import com.opera.android.autocomplete.Suggestion;

abstract class BaseSuggestionProvider implements SuggestionSource {

    protected static Suggestion toSuggestion(NativeHistoryEntry entry, int score) {
        String title = entry.getTitle();
        // TextUtils.isEmpty also covers a null title, so such entries are labelled with their
        // display URL instead.
        if (TextUtils.isEmpty(title)) {
            title = UrlUtils.getDisplayUrl(entry.getUrl());
        }
        return new Suggestion(SuggestionType.HISTORY, title, entry.getUrl(), score);
    }

}
