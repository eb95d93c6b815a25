/*
 * Static SQLite adapters that use byte-coded argument types and pick older-API workarounds by SDK
 * level. Strings and blobs come back as byte arrays, with null for SQL NULL.
 */
package com.opera.android.utilities;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Build;

import unnamed.BindingCursorFactory;
import unnamed.ClassRetention;
import unnamed.CommonUtils;

@ClassRetention
public class SQLiteHelper {
    SQLiteHelper() {
    }

    @ClassRetention
    private static Cursor rawQuery(SQLiteDatabase db, String sql, byte[] types, Object[] bindArgs) {
        if (types == null || types.length == 0) {
            return db.rawQuery(sql, null);
        }
        if (Build.VERSION.SDK_INT >= 14) {
            return db.rawQueryWithFactory(new BindingCursorFactory(types, bindArgs), sql, null, null);
        }
        String[] args = new String[bindArgs.length];
        for (int i = 0; i < types.length; i++) {
            switch (types[i]) {
                case (byte) 1:
                    args[i] = new String((byte[]) bindArgs[i]);
                    break;
                case (byte) 2:
                    args[i] = ((Double) bindArgs[i]).toString();
                    break;
                case (byte) 3:
                    args[i] = ((Long) bindArgs[i]).toString();
                    break;
                case (byte) 5:
                    args[i] = (String) bindArgs[i];
                    break;
            }
        }
        return db.rawQuery(sql, args);
    }

    @ClassRetention
    private static SQLiteStatement compileStatement(SQLiteDatabase db, String sql) {
        String realSql = sql;
        // Below API 14, SQL shorter than six characters is padded with spaces and a semicolon:
        // COMMIT stays as it is, while END becomes END      ;.
        if (Build.VERSION.SDK_INT < 14 && realSql.length() < 6) {
            realSql = new StringBuilder(realSql).append("      ;").toString();
        }
        return db.compileStatement(realSql);
    }

    @ClassRetention
    private static byte[] getString(Cursor cursor, int columnIndex) {
        // The bytes use the platform default charset.
        return cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex).getBytes();
    }

    @ClassRetention
    private static byte[] getBlob(Cursor cursor, int columnIndex) {
        byte[] arr = null;
        if (cursor.isNull(columnIndex)) {
            return null;
        }
        // From API 11 the blob is read through CommonUtils.
        if (Build.VERSION.SDK_INT >= 11) {
            return CommonUtils.readBlob(cursor, columnIndex);
        }
        arr = cursor.getBlob(columnIndex);
        // On older APIs a blob that ends in a zero byte is re-read as a string's bytes; if that
        // read throws, the raw blob is returned.
        if (arr != null && arr.length > 0 && arr[arr.length - 1] == (byte) 0) {
            try {
                return cursor.getString(columnIndex).getBytes();
            } catch (Throwable t) {
            }
        }
        return arr;
    }
}
