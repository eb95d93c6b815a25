/*
 * Creates and upgrades the SQLite database "recommendation.db" at schema version 2, with three
 * tables: article, category and language_country. SQLiteOpenHelper calls onCreate for a new
 * database and onUpgrade when the stored version is lower than 2.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class RecommendationDbHelper extends SQLiteOpenHelper {

    public RecommendationDbHelper(Context context) {
        super(context, "recommendation.db", null, 2);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // With ON CONFLICT IGNORE, inserting an article whose _id already exists keeps the old row
        // without error. stream_id is the column ArticleQuery filters on.
        db.execSQL("CREATE TABLE article (_id TEXT PRIMARY KEY ON CONFLICT IGNORE,"
                + "date INTEGER NOT NULL, title TEXT NOT NULL, annotations TEXT NOT NULL,"
                + "image_url TEXT NOT NULL, url TEXT NOT NULL, summary TEXT NOT NULL,"
                + "feed_url TEXT NOT NULL, category_code TEXT, country_code TEXT, "
                + "language_code TEXT, article_id TEXT NOT NULL, admarvel_distributor_id TEXT, "
                + "aggregator_id TEXT, content_source_id INTEGER NOT NULL, publisher_id TEXT,"
                + "stream_id TEXT);");
        // Both flags default to 1, but the rows DiscoverDataLoader writes set them explicitly.
        db.execSQL("CREATE TABLE category (_id TEXT PRIMARY KEY ON CONFLICT IGNORE,"
                + "category_name TEXT NOT NULL, category_enabled flag INTEGER DEFAULT 1, "
                + "category_supported flag INTEGER DEFAULT 1);");
        // Keyed by the country and language pair with REPLACE, so a second row for the same pair
        // overwrites the first.
        db.execSQL("CREATE TABLE language_country (_id INTEGER,"
                + "country_code TEXT NOT NULL, language_code TEXT NOT NULL, "
                + "country_name TEXT NOT NULL, language_name TEXT NOT NULL,"
                + "PRIMARY KEY (country_code,language_code) ON CONFLICT REPLACE);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading from version 1 rebuilds only the article table and discards its cached rows;
        // category and language_country stay as they are. This statement must stay in step with
        // the one in onCreate.
        if (oldVersion < 2) {
            db.execSQL("DROP TABLE IF EXISTS " + "article");
            db.execSQL("CREATE TABLE article (_id TEXT PRIMARY KEY ON CONFLICT IGNORE,"
                    + "date INTEGER NOT NULL, title TEXT NOT NULL, annotations TEXT NOT NULL,"
                    + "image_url TEXT NOT NULL, url TEXT NOT NULL, summary TEXT NOT NULL,"
                    + "feed_url TEXT NOT NULL, category_code TEXT, country_code TEXT, "
                    + "language_code TEXT, article_id TEXT NOT NULL, "
                    + "admarvel_distributor_id TEXT, aggregator_id TEXT, "
                    + "content_source_id INTEGER NOT NULL, publisher_id TEXT,"
                    + "stream_id TEXT);");
        }
    }
}
