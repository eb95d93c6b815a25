/*
 * Reads cookies from the Chromium cookie table, converting its timestamps and keeping the secure
 * and HTTP-only flags.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

class ChromiumCookieDatabase extends CookieDatabase {
	protected ChromiumCookieDatabase(final Context context) {
		super(context);
	}

	@Override
	protected String resolveDatabasePath(final Context context) {
		return context.getDatabasePath("webviewCookiesChromium.db").getPath();
	}

	@Override
	protected CookieEntry readCookie(final Cursor cursor) {
		// Column indexes are looked up for every row, unlike the cached ones of the base class.
		String name = cursor.getString(cursor.getColumnIndex("name"));
		String value = cursor.getString(cursor.getColumnIndex("value"));
		String path = cursor.getString(cursor.getColumnIndex("path"));
		int secure = cursor.getInt(cursor.getColumnIndex("secure"));
		// A stored value of 11644473600000000 becomes 0, the start of 1970, and a null column
		// gives -1.
		int column = cursor.getColumnIndex("expires_utc");
		// microseconds since 1601-01-01 to milliseconds since 1970-01-01
		long expires = cursor.isNull(column) ? -1 : (cursor.getLong(column) - 11644473600000000L) / 1000;
		String domain = cursor.getString(cursor.getColumnIndex("host_key"));
		int httpOnly = cursor.getInt(cursor.getColumnIndex("httponly"));
		return new CookieEntry(name, value, domain, path, secure != 0, expires, httpOnly != 0);
	}
}
