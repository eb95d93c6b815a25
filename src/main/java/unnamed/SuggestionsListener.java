/*
 * Receives the outcome of one suggestions request: either an error, or the new article list with
 * the feed's start value.
 */
package unnamed;

import java.util.List;

interface SuggestionsListener {
  void onError(SuggestionsRequest request);

  void onLoaded(SuggestionsRequest request, List list, int startedAt);
}
