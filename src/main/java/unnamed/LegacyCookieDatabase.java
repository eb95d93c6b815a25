/*
 * Reads Chromium-format cookies from a file named Cookies in the app's webview directory.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

import java.io.File;

class LegacyCookieDatabase extends ChromiumCookieDatabase {
	protected LegacyCookieDatabase(final Context context) {
		super(context);
	}

	@Override
	protected final String resolveDatabasePath(final Context context) {
		// getDir creates the directory when it is missing, and the File's string form gives its
		// path.
		final File cacheDir = context.getDir("webview", 0);
		return cacheDir + "/Cookies";
	}

	@Override
	protected final CookieEntry readCookie(final Cursor cursor) {
		return super.readCookie(cursor);
	}
}
