package unnamed;

import android.database.Cursor;

/**
 * Cursor helper for the native SQLite bridge.
 */
public final class CommonUtils {
    /**
     * A text column gives the bytes of its string in the platform default charset, as
     * SQLiteHelper.getString does; any other column gives its blob.
     */
    public static byte[] readBlob(Cursor cursor, int columnIndex) {
        if (cursor.getType(columnIndex) == Cursor.FIELD_TYPE_STRING) {
            return cursor.getString(columnIndex).getBytes();
        }
        return cursor.getBlob(columnIndex);
    }
}
