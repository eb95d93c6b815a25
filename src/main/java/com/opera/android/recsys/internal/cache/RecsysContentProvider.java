/*
 * Exposes three SQLite tables through one content authority, mapping each registered path to a
 * code and each code to a table name. query, insert, bulkInsert, delete and update all resolve the
 * URI with uriMatcher, turn the code into a table with getTableName and work through the one
 * dbHelper created in onCreate. Writes notify observers of the URI, and query registers its cursor
 * on that URI, so readers see later changes. Unmatched URIs throw UnsupportedOperationException,
 * except in bulkInsert, which hands them to the base class.
 */
package com.opera.android.recsys.internal.cache;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import unnamed.RecommendationDbHelper;
import unnamed.CategoryContract;
import unnamed.CountryLanguageContract;
import unnamed.RecommendationContract;

public class RecsysContentProvider extends ContentProvider {

    // The number part is used for mapping db table names
    static final UriMatcher uriMatcher;
    static {
        // NO_MATCH makes match return -1 for anything not registered below, including the bare
        // contentUri, which has no path.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // The codes 100, 200 and 300 must stay in step with the cases in getTableName, getType and
        // every switch in this class.
        uriMatcher.addURI(
                "com.opera.mini.nativn.recsys",
                "recommendation",
                100);
        uriMatcher.addURI(
                "com.opera.mini.nativn.recsys",
                "category",
                200);
        uriMatcher.addURI(
                "com.opera.mini.nativn.recsys",
                "language_country",
                300);
    }

    public static final Uri contentUri = Uri.parse("content://com.opera.mini.nativn.recsys/");

    private RecommendationDbHelper dbHelper;

    @Override
    public boolean onCreate() {
        // onCreate does no database work; each operation calls getReadableDatabase or
        // getWritableDatabase on this helper.
        dbHelper = new RecommendationDbHelper(getContext());
        return true;
    }

    /**
     * Throws for any code other than 100, 200 or 300, so callers pass only matched codes.
     */
    private static String getTableName(final int id) {
        String tableName;
        switch (id) {
            case 300:
                tableName = "language_country";
                break;
            case 100:
                // The recommendation path is stored in a table named article, not recommendation.
                tableName = "article";
                break;
            case 200:
                tableName = "category";
                break;
            default:
                throw new UnsupportedOperationException("Unknown id: " + id);
        }
        return tableName;
    }

    @Override
    public Cursor query(final Uri uri,
                        final String[] projection,
                        final String selection,
                        final String[] selectionArgs,
                        final String sortOrder) {

        Cursor cursor;
        int id = uriMatcher.match(uri);

        switch (id) {
            case 300:
            case 100:
            case 200:
                RecommendationDbHelper recommendationDbHelper = dbHelper;
                String orderBy = sortOrder;

                SQLiteDatabase readableDatabase = recommendationDbHelper.getReadableDatabase();
                String tableName = getTableName(id);

                String[] columns = projection;
                String where = selection;
                String[] whereArgs = selectionArgs;
                cursor = readableDatabase.query(
                        tableName,
                        columns,
                        where,
                        whereArgs,
                        null,
                        null,
                        orderBy);
                // Watching the request URI ties this cursor to the notifyChange calls made by the
                // write methods for the same URI.
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

        return cursor;
    }

    @Override
    public String getType(final Uri uri) {
        String type;
        switch (uriMatcher.match(uri)) {
            case 300:
                type = "vnd.android.cursor.dir/com.opera.mini.nativn.recsys/language_country";
                break;
            case 100:
                // Every match yields a dir type, so no single-row MIME type is ever returned.
                type = "vnd.android.cursor.dir/com.opera.mini.nativn.recsys/recommendation";
                break;
            case 200:
                type = "vnd.android.cursor.dir/com.opera.mini.nativn.recsys/category";
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

        return type;
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        // The writable database is opened before the URI is checked, so an unknown URI still opens
        // it before throwing.
        final SQLiteDatabase db = dbHelper.getWritableDatabase();

        final int id = uriMatcher.match(uri);
        final Uri returnUri;
        switch (id) {
            case 300:
            case 100:
            case 200:
                long recordInserted = db.insert(getTableName(id), null, values);
                // SQLiteDatabase.insert returns -1 on failure; this check also rejects a row id of
                // 0.
                if (recordInserted <= 0) {
                    throw new SQLException("Failed to insert row into " + uri);
                }

                // Builds the returned URI from the new row id with the contract class that matches
                // the table.
                switch (id) {
                    case 100:
                        returnUri = RecommendationContract.buildUri(recordInserted);
                        break;
                    case 200:
                        returnUri = CategoryContract.buildUri(recordInserted);
                        break;
                    case 300:
                        returnUri = CountryLanguageContract.buildUri(recordInserted);
                        break;
                    default:
                        throw new UnsupportedOperationException("Unknown id: " + id);
                }

                getContext().getContentResolver().notifyChange(uri, null);
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

        return returnUri;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        int numInserted;
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        final int id = uriMatcher.match(uri);
        switch (id) {
            case 300:
            case 100:
            case 200:
                String tableName = getTableName(id);
                numInserted = 0;
                // One transaction wraps all rows, so they are committed together; an insert
                // returning -1 is left out of the count but does not abort the batch.
                db.beginTransaction();
                try {
                    for (ContentValues cv : values) {
                        long recordInserted = db.insert(tableName, null, cv);
                        if (recordInserted != -1) {
                            ++numInserted;
                        }
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                // Notifies once per batch, even when no row was inserted.
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            default:
                // The base implementation calls insert for each row, which throws for this unknown
                // URI unless values is empty.
                numInserted = super.bulkInsert(uri, values);
                break;
        }
        return numInserted;
    }

    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        final SQLiteDatabase db = dbHelper.getWritableDatabase();

        final int id = uriMatcher.match(uri);
        int rowsDeleted;

        String whereSelection = selection;
        if (selection == null) {
            // A where clause of 1 matches every row and makes SQLite report how many rows were
            // deleted.
            whereSelection = "1";
        }

        switch (id) {
            case 300:
            case 100:
            case 200:
                rowsDeleted = db.delete(getTableName(id), whereSelection, selectionArgs);
                // Observers are notified only when at least one row was deleted.
                if (rowsDeleted != 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

        return rowsDeleted;
    }

    @Override
    public int update(final Uri uri,
                      final ContentValues values,
                      final String selection,
                      final String[] selectionArgs) {
        final SQLiteDatabase db = dbHelper.getWritableDatabase();

        final int id = uriMatcher.match(uri);
        int rowsUpdated;

        String whereSelection = selection;
        if (selection == null) {
            // As in delete, a null selection becomes 1 so every row is updated.
            whereSelection = "1";
        }

        switch (id) {
            case 300:
            case 100:
            case 200:
                rowsUpdated = db.update(getTableName(id), values, whereSelection, selectionArgs);
                // Notifies only when some row actually changed.
                if (rowsUpdated != 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

        return rowsUpdated;
    }
}
