/*
 * Parses a suggestions response into articles and passes them to the listener, or reports an
 * error. Entries without an image URL are dropped, and each kept article carries metadata built
 * from the request's locale. On both paths the end time is recorded in the request's tracker
 * before the listener is notified. A null feed or a JSONException is handled as a failure.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class SuggestionsCallback implements EventsCallback {
  final SuggestionsListener listener;
  final SuggestionsRequest request;

  SuggestionsCallback(SuggestionsRequest request, SuggestionsListener listener) {
    this.request = request;
    this.listener = listener;
  }

  @Override
  public final void onSuccess(String response) {
    try {
      ArticleFeed feed = ArticleFeed.parse(new JSONObject(response));
      // A response that parses as JSON but yields no feed takes the same path as a network
      // failure.
      if (feed == null) {
        onFailure();
      } else {
        List<Article> articles = new ArrayList();
        // Only entries with an image URL are kept
        for (FeedArticle item : feed.articles) {
          if (!(item.image == null || item.image.url == null)) {
            articles.add(new Article(item.title, item.summary, item.image.url, item.annotations.values, item.url, item.feed.feedUrl, item.id, item.datePublished, new ArticleMeta(item.id, item.feed.aggregatorId, this.request.locale.first, item.category, this.request.locale.second, null, item.feed.contentSourceId, null)));
          }
        }
        this.request.pending.recordEnd(this);
        this.listener.onLoaded(this.request, articles, feed.startedAt);
      }
    } catch (JSONException exception) {
      new StringBuilder("parse error: ").append(exception.getMessage());
      onFailure();
    }
  }

  @Override
  public final void onFailure() {
    this.request.pending.recordEnd(this);
    this.listener.onError(this.request);
  }
}
