package unnamed;

public final class MatchItem extends MatchInfo {
    public final DiscoverManager repository;
    public final Article data;
    public final String statusText;

    MatchItem(DiscoverManager repository, Article data) {
        // Ids get an "R" prefix; the image URL is left null, as CardViewHolder builds it.
        super(data.title, data.summary, (String)null, data.feedUrl, "R" + data.identifier);
        this.repository = repository;
        this.data = data;
        this.statusText = data.url;
    }
}
