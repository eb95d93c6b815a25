package unnamed;

/**
 * What the news server needs to know about an article when feedback is sent for it
 * (FeedbackRequest), kept with the article in the cache (DiscoverManager, ArticleQuery).
 */
public final class ArticleMeta {
    public final String articleId;
    public final String aggregatorId;
    public final String countryCode;
    public final String categoryCode;
    public final String languageCode;
    public final String publisherId;
    public final int contentSourceId;
    public final String admarvelDistributorId;

    public ArticleMeta(String articleId, String aggregatorId, String countryCode, String categoryCode, String languageCode, String publisherId, int contentSourceId, String admarvelDistributorId) {
        this.articleId = articleId;
        this.aggregatorId = aggregatorId;
        this.countryCode = countryCode;
        this.categoryCode = categoryCode;
        this.languageCode = languageCode;
        this.publisherId = publisherId;
        this.contentSourceId = contentSourceId;
        this.admarvelDistributorId = admarvelDistributorId;
    }
}
