/*
 * Builds a feedback-event URL for the discover API from an event type and optional article
 * details, then posts it through a request factory with a 10-second value and a callback that
 * flushes a deferred queue. Without article details, only the event kind is sent. With them,
 * article, aggregator, category and content-source values are always appended, optional codes only
 * when non-null, and a UTC timestamp is added.
 */
package unnamed;

import android.net.Uri;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public final class FeedbackRequest {
  /**
   * Formats to minute precision with a literal Z suffix; the static block sets the zone to UTC so
   * the suffix is accurate.
   */
  private static DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'", Locale.US);
  private static final long TIMEOUT_MS = TimeUnit.SECONDS.toMillis(10L);
  private final DiscoveryRequestFactory fetcher;
  /**
   * Passed as the retry argument of the POST; QueueingRequester sets it to 3.
   */
  public int type;
  private final String url;

  static {
    DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
  }

  public FeedbackRequest(DiscoveryRequestFactory fetcher, EventType eventType, ArticleMeta meta) {
    this.fetcher = fetcher;
    Uri.Builder builder = new Uri.Builder();
    DiscoverServer.api(builder, "/api/1.0/feedback/add").appendQueryParameter(ParamKey.Kind.wireKey, eventType.wireName);
    if (meta == null) {
      this.url = builder.build().toString();
    } else {
      builder.appendQueryParameter(ParamKey.ArticleId.wireKey, meta.articleId);
      builder.appendQueryParameter(ParamKey.AggregatorId.wireKey, meta.aggregatorId);
      if (meta.countryCode != null) {
        builder.appendQueryParameter(ParamKey.CountryCode.wireKey, meta.countryCode);
      }
      builder.appendQueryParameter(ParamKey.CategoryCode.wireKey, meta.categoryCode);
      if (meta.languageCode != null) {
        builder.appendQueryParameter(ParamKey.LanguageCode.wireKey, meta.languageCode);
      }
      if (meta.publisherId != null) {
        builder.appendQueryParameter(ParamKey.PublisherId.wireKey, meta.publisherId);
      }
      builder.appendQueryParameter(ParamKey.ContentSourceId.wireKey, String.valueOf(meta.contentSourceId));

      builder.appendQueryParameter(ParamKey.DateTime.wireKey, DATE_FORMAT.format(Calendar.getInstance().getTime()));
      if (meta.admarvelDistributorId != null) {
        builder.appendQueryParameter(ParamKey.AdmarvelDistributorId.wireKey, meta.admarvelDistributorId);
      }
      this.url = builder.toString();
    }
  }

  /**
   * queue may be null, in which case the request's completion flushes nothing.
   */
  public final void submit(DeferredRequestQueue queue) {
    this.fetcher.createRequest(this.url, new FeedbackCallback(this, queue), this.type, TIMEOUT_MS);
  }
}
