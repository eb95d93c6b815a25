/*
 * Receives the native results for one query of a SuggestionSession and publishes them only when
 * they change what the session holds.
 */
package unnamed;

import android.text.TextUtils;

import com.opera.android.autocomplete.NativeSuggestionManager;
import com.opera.android.autocomplete.Suggestion;

import java.util.Arrays;
import java.util.List;

final class SessionQueryCallback implements NativeSuggestionManager.QueryCallback {

    final SuggestionSession session;
    final String query;

    SessionQueryCallback(SuggestionSession session, String query) {
        super();
        this.session = session;
        this.query = query;
    }

    @Override
    public void run(Suggestion[] results) {
        if (results != null) {
            List list = Arrays.asList(results);
            // A publish happens only if the query or the list differs from the stored one, so
            // repeated identical replies reach the listener once. A null array is ignored.
            if (!TextUtils.equals(session.lastQuery, query) || !session.results.equals(list)) {
                session.results = list;
                session.lastQuery = query;
                session.publish();
            }
        }
    }
}
