/*
 * Reads cached articles back from the article table. PROJECTION fixes the column order, and the
 * constructor builds a selection that filters rows by one stream's name. readArticle turns a
 * single cursor row into an Article with its ArticleMeta. It reads columns by position, so it only
 * works on cursors queried with PROJECTION in exactly this order.
 */
package unnamed;

import android.database.Cursor;

public final class ArticleQuery {

    /**
     * readArticle uses the positions 0 to 15 in this array, so inserting or reordering a column
     * shifts every index it reads.
     */
    public static final String[] PROJECTION = {
            RecommendationContract._ID,
            "annotations",
            "summary",
            "feed_url",
            "image_url",
            "title",
            "url",
            "date",
            "article_id",
            "aggregator_id",
            "admarvel_distributor_id",
            "publisher_id",
            "content_source_id",
            "category_code",
            "language_code",
            "country_code"
    };
    public final DiscoverKey stream;
    public final String selection;
    public final String[] selectionArgs;

    public ArticleQuery(DiscoverKey stream) {
        this.stream = stream;

        // Rows are matched on stream_id, and the value is bound through selectionArgs rather than
        // written into the SQL text.
        this.selection = "stream_id=?";
        this.selectionArgs = new String[]{String.valueOf(stream.name)};
    }

    /**
     * Annotations are stored as bracketed text: "[tech,news]" loses its brackets and splits into
     * {"tech","news"}, while "[]" becomes a single empty string. Column 12 is read as an int; all
     * other columns are read as strings.
     */
    public static Article readArticle(Cursor cursor) {
        return new Article(
                cursor.getString(5), //title
                cursor.getString(2), //summary
                cursor.getString(4), //image url
                cursor.getString(1).replace("[", "").replace("]", "").split(","), //annotations
                cursor.getString(6), //url
                cursor.getString(3), //feed url
                cursor.getString(0), //id
                cursor.getString(7), //date
                new ArticleMeta(
                        cursor.getString(8), //article id
                        cursor.getString(9), //aggregator id
                        cursor.getString(15), //country
                        cursor.getString(13), //category
                        cursor.getString(14), //language
                        cursor.getString(11), //publisher id
                        cursor.getInt(12), //content source id
                        cursor.getString(10) //admarvel distributor id
                )
        );
    }
}
