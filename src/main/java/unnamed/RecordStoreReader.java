/*
 * Reads named records of one store type from the app's SQLite database file, whose "rms" table
 * holds a store column, a record id and a record blob with its name embedded. readRecord and
 * openStream look a name up by scanning every record of the store, then fetch the matching row by
 * id; readAll hands every named record of the store to a callback. Each call opens and closes its
 * own connection, a missing database file gives FileNotFoundException, and SQLiteException is
 * rethrown as IOException.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * 记录存储读取器
 * 从SQLite数据库读取记录
 * 支持按记录ID或名称查询
 */
public final class RecordStoreReader {

    private final StorageType storageType;
    /**
     * Derived once from the type's key and used as the store column filter in every query.
     */
    private final String storeName;

    public RecordStoreReader(StorageType storageType) {
        this.storageType = storageType;
        this.storeName = IoUtils.toStoreName(this.storageType.key);
    }

    /**
     * Wraps the bytes in an in-memory stream; a null record gives the same "No record found"
     * IOException.
     */
    public final InputStream openStream(Context context, String name) throws IOException {
        byte[] record = readRecord(context, name);
        if (record != null) {
            return new ByteArrayInputStream(record);
        } else {
            throw noRecordFound();
        }
    }

    public final byte[] readRecord(Context context, String name) throws IOException {
        // Looked up through the Context on every call.
        File databasePath = context.getDatabasePath("operamini.db");
        if (!databasePath.exists()) {
            throw new FileNotFoundException();
        } else {
            SQLiteDatabase database = null;

            try {
                // OPEN_READWRITE is 0, so this is the same flag value 16 that readAll passes.
                database = SQLiteDatabase.openDatabase(databasePath.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
                int recordId = this.findRecordId(database, name);
                // Ids of 0 or below count as absent, which covers the -1 findRecordId returns when
                // nothing matches.
                if (recordId > 0) {
                    byte[] record = this.readRecordById(database, recordId);
                    return record;
                }

                // A plain IOException, not SQLiteException, so it passes the catch below
                // unchanged.
                throw noRecordFound();
            } catch (SQLiteException e) {
                throw new IOException(e);
            } finally {
                // The connection is closed on every path, including after the return above.
                if (database != null) {
                    database.close();
                }

            }
        }
    }

    /**
     * Visits the store's non-null records in query order and skips those without a name. Stops at
     * the first exception, leaving earlier callbacks already made.
     */
    public final void readAll(Context context, RecordStoreCallback callback) throws IOException {
        File databasePath = context.getDatabasePath("operamini.db");
        if (!databasePath.exists()) {
            throw new FileNotFoundException();
        } else {
            SQLiteDatabase database = null;
            Cursor cursor = null;

            try {
                // 16 is NO_LOCALIZED_COLLATORS with OPEN_READWRITE (0).
                database = SQLiteDatabase.openDatabase(databasePath.getAbsolutePath(), null, 16);
                cursor = database.query("rms", new String[]{"record_id", "record"}, "store = ? AND record NOT NULL", new String[]{this.storeName}, null, null, null);
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        byte[] record = cursor.getBlob(1);
                        if (IoUtils.hasRecordName(record)) {
                            int nameOffset = IoUtils.recordNameOffset(record);
                            // The first character is dropped here, whereas findRecordId compares
                            // the whole stored name with buildRecordName(storageType.key, name).
                            String recordName = IoUtils.readRecordName(record, nameOffset).substring(1);
                            // Passes a copy of only the bytes before the name, not the embedded
                            // name itself.
                            callback.onRecord(this.storageType, recordName, Arrays.copyOfRange(record, 0, nameOffset));
                        }
                        cursor.moveToNext();
                    }
                }
            } catch (SQLiteException e) {
                throw new IOException(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }

                if (database != null) {
                    database.close();
                }

            }

        }
    }

    /**
     * Fetches a row by store and id; no matching row throws IOException.
     */
    private byte[] readRecordById(SQLiteDatabase database, int recordId) throws IOException {
        Cursor cursor = null;

        byte[] record;
        try {
            // This query has no NOT NULL filter, but ids reach it only from findRecordId, which
            // skips null records.
            cursor = database.query("rms", new String[]{"record"}, "store=? AND record_id=?", new String[]{this.storeName, String.valueOf(recordId)}, null, null, null);
            if (!cursor.moveToFirst()) {
                throw noRecordFound();
            }

            record = cursor.getBlob(0);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return record;
    }

    /**
     * Builds the exception; callers throw it.
     */
    private static IOException noRecordFound() {
        return new IOException("No record found");
    }

    /**
     * Linear scan that loads every non-null blob of the store and returns the first matching id,
     * or -1 when none matches.
     */
    private int findRecordId(SQLiteDatabase database, String name) {
        Cursor cursor = null;

        try {
            String expectedName = IoUtils.buildRecordName(this.storageType.key, name);
            cursor = database.query("rms", new String[]{"record_id", "record"}, "store = ? AND record NOT NULL", new String[]{this.storeName}, null, null, null);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    int recordId = cursor.getInt(0);
                    byte[] record = cursor.getBlob(1);
                    if (IoUtils.hasRecordName(record)) {
                        int nameOffset = IoUtils.recordNameOffset(record);
                        String recordName = IoUtils.readRecordName(record, nameOffset);
                        // TextUtils.equals accepts null on either side.
                        if (TextUtils.equals(expectedName, recordName)) {
                            return recordId;
                        }
                    }
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
        return -1;
    }
}
