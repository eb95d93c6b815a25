/*
 * Receives a query together with its updated result list on each publish.
 */
package unnamed;

import java.util.List;

public interface SuggestionResultsListener {
    void onResultsChanged(String str, List list);
}
