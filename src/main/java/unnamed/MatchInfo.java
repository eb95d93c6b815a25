package unnamed;

/**
 * An item of a feed, a news article or an ad: its title, text, image URL, subtitle (the source)
 * and id.
 */
public class MatchInfo {
    public final String title;
    public final String text;
    public final String imageUrl;
    public final String subtitle;
    public final String id;

    public MatchInfo(String title, String text, String imageUrl, String subtitle, String id) {
        this.title = title;
        this.text = text;
        this.imageUrl = imageUrl;
        this.subtitle = subtitle;
        this.id = id;
    }

    /**
     * Equality and hash use only the id, so same id with different names compares equal; a null id
     * throws.
     */
    @Override
    public boolean equals(Object other) {
        return other != null && this.getClass() == other.getClass() && this.id.equals(((MatchInfo)other).id);
    }

    @Override
    public int hashCode() {
        return this.id.hashCode();
    }

    @Override
    public String toString() {
        return this.title;
    }
}
