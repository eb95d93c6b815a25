package unnamed;

/**
 * The feed (content source) an article of the news server's answer comes from, parsed from the
 * article's "feed" object (FeedArticle.parse). A missing number is -1, a missing string null.
 */
public final class Feed {
    /** The feed's id, sent back as the content source id of feedback. */
    public final int contentSourceId;
    public final String title;
    public final String feedUrl;
    public final String description;
    public final int admarvelSiteId;
    public final String admarvelContentProvider;
    public final String aggregatorId;
    public final String styleId;

    public Feed(int contentSourceId, String title, String feedUrl, String description, int admarvelSiteId, String admarvelContentProvider, String aggregatorId, String styleId) {
        this.contentSourceId = contentSourceId;
        this.title = title;
        this.feedUrl = feedUrl;
        this.description = description;
        this.admarvelSiteId = admarvelSiteId;
        this.admarvelContentProvider = admarvelContentProvider;
        this.aggregatorId = aggregatorId;
        this.styleId = styleId;
    }
}
