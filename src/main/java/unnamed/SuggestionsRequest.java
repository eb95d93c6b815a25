/*
 * Builds the URL for one page of suggestions and sends it as a GET with a 15-second value,
 * recording a start time in the tracker under the callback. Without source ids, it asks the list
 * endpoint for the batch locale's language and country and its sorted categories. With ids, it
 * asks the sources endpoint for those ids, sorted and comma-joined. Every request asks for 20
 * image-only items from the "mini" source set.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

final class SuggestionsRequest {
  private static final long TIMEOUT_MS = TimeUnit.SECONDS.toMillis(15L);
  int count;
  private final DiscoveryRequestFactory fetcher;
  final CaseInsensitivePair locale;
  final LoadTimeTracker pending;
  private final Uri.Builder urlBuilder = new Uri.Builder();

  SuggestionsRequest(DiscoveryRequestFactory factory, LoadTimeTracker pending, ArticleBatch batch, int page, int previousPage, DiscoverKey key) {
    String value;
    Uri.Builder builder = this.urlBuilder;
    if (key.ids.isEmpty()) {
      value = "/api/1.0/suggestions/list";
    } else {
      value = "/api/1.0/suggestions/sources";
    }
    DiscoverServer.api(builder, value);
    this.fetcher = factory;
    this.pending = pending;
    this.locale = batch.key;
    // The count field and the "count" parameter are set separately; changing one does not change
    // the other.
    this.count = 20;
    this.urlBuilder.appendQueryParameter("count", "20");
    this.urlBuilder.appendQueryParameter("images_only", "1");
    if (key.ids.isEmpty()) {
      value = "0";
      // Both sides name the same constant, so format is sent as "1".
      if (SuggestionFormat.DEFAULT_FORMAT == SuggestionFormat.DEFAULT_FORMAT) {
        value = "1";
      }
      this.urlBuilder.appendQueryParameter("format", value);
      this.urlBuilder.appendQueryParameter("language", this.locale.second);
      this.urlBuilder.appendQueryParameter("country", this.locale.first);
      appendCategories(batch.relatedArticles);
    } else {
      List<String> ids = new ArrayList(key.ids);
      // Sorting makes the query independent of the set's iteration order, so equal id sets give
      // equal URLs; appendCategories sorts for the same reason.
      Collections.sort(ids);
      this.urlBuilder.appendQueryParameter("ids", TextUtils.join(",", ids));
    }
    // start is sent only after page 0 and carries previousPage; page 2 with previousPage 40 gives
    // start=40 and page=2.
    if (page != 0) {
      this.urlBuilder.appendQueryParameter("start", String.valueOf(previousPage));
    }
    this.urlBuilder.appendQueryParameter("page", String.valueOf(page));
    this.urlBuilder.appendQueryParameter("source_set", "mini");
  }

  public final void fetch(SuggestionsListener suggestionsListener) {
    SuggestionsCallback suggestionsCallback = new SuggestionsCallback(this, suggestionsListener);
    this.fetcher.createRequest(this.urlBuilder.build().toString(), suggestionsCallback, TIMEOUT_MS);
    // The tracker entry is keyed by the callback object, which SuggestionsCallback passes to
    // recordEnd on success or failure.
    this.pending.startTimes.put(suggestionsCallback, new StartTime());
  }

  private void appendCategories(Collection<FeedKey> categories) {
    // An empty collection adds no category parameter at all.
    if (categories.size() != 0) {
      List<String> categoryKeys = new ArrayList(categories.size());
      for (FeedKey category : categories) {
        categoryKeys.add(category.key);
      }
      Collections.sort(categoryKeys);
      String joined = TextUtils.join(",", categoryKeys);
      this.urlBuilder.appendQueryParameter("category", joined);
    }
  }
}
