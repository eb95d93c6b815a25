/*
 * Cursor factory that binds a fixed list of typed arguments to each query, then wraps the query in
 * a plain SQLiteCursor. The two parallel arrays are read by index: argTypes[i] picks the bind call
 * and argValues[i] supplies its value.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

public final class BindingCursorFactory implements SQLiteDatabase.CursorFactory {

    /**
     * One type code per argument. Its length sets how many parameters get bound, so argValues
     * needs at least as many entries.
     */
    private final byte[] argTypes;
    private final Object[] argValues;

    public BindingCursorFactory(byte[] argTypes, Object[] argValues) {
        this.argTypes = argTypes;
        this.argValues = argValues;
    }

    @Override
    public final Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery,
            String editTable, SQLiteQuery query) {
        int length = this.argTypes.length;
        for (int i = 0; i < length; i++) {
            // Type codes: 1 blob, 2 double, 3 long, 4 null, 5 string.
            switch (this.argTypes[i]) {
                case 1:
                    // SQLite parameters are 1-based, hence i + 1. A value whose class doesn't
                    // match its code throws ClassCastException at the cast.
                    query.bindBlob(i + 1, (byte[]) this.argValues[i]);
                    break;
                case 2:
                    query.bindDouble(i + 1, ((Double) this.argValues[i])
                            .doubleValue());
                    break;
                case 3:
                    query.bindLong(i + 1, ((Long) this.argValues[i])
                            .longValue());
                    break;
                case 4:
                    query.bindNull(i + 1);
                    break;
                case 5:
                    query.bindString(i + 1, (String) this.argValues[i]);
                    break;
                // An unknown code leaves that parameter unbound.
                default:
                    break;
            }
        }
        return new SQLiteCursor(db, masterQuery, editTable, query);
    }
}
