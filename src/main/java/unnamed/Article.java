/*
 * Holds one immutable article with its text, links, tags and metadata, turning the incoming date
 * text into a Date while it is built. Equality and hashing use only the title and summary, so two
 * articles with the same text but different links or identifiers count as the same.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class Article {
    public final String title;
    public final String summary;
    public final String imageUrl;
    public final String identifier;
    public final String[] annotations;
    public final String url;
    public final String feedUrl;
    /**
     * Parsed once in the constructor from text shaped like yyyy-MM-ddTHH:mm:ssZ and read as UTC;
     * text that cannot be parsed gives the construction time instead.
     */
    public final Date date;
    public final ArticleMeta meta;
    /**
     * The quoted Z is matched as plain text, so the formatter's time zone is set to UTC.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd\'T\'HH:mm:ss\'Z\'");
    static { dateFormat.setTimeZone(TimeZone.getTimeZone("UTC")); }

    public Article(String title, String summary, String imageUrl, String[] annotations, String url, String feedUrl, String identifier, String date, ArticleMeta meta) {
        this.title = title;
        this.summary = summary;
        this.imageUrl = imageUrl;
        this.identifier = identifier;
        this.annotations = annotations;
        this.url = url;
        this.feedUrl = feedUrl;
        this.date = parseDate(date);
        this.meta = meta;
    }

    // Falls back to the current time when the date cannot be parsed.
    private static Date parseDate(String date) {
        Date parsed;
        try {
            parsed = dateFormat.parse(date);
        } catch (ParseException e) {
            parsed = Calendar.getInstance().getTime();
        }

        return parsed;
    }

    @Override
    public final boolean equals(Object arg) {
        boolean result;
        // Needs the exact same class, not a subclass; the class is final, so only other Article
        // objects can match. A null title or summary on this object throws NullPointerException.
        if(arg != null && this.getClass() == arg.getClass()) {
            Article other = (Article)arg;
            result = this.title.equals(other.title) && this.summary.equals(other.summary);
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public final int hashCode() {
        // Uses the same two fields as equals, so equal articles always hash alike; 527 is 17 * 31,
        // the seed of the usual multiply-and-add combination.
        return (this.title.hashCode() + 527) * 31 + this.summary.hashCode();
    }
}
