/*
 * Opens a WebView cookie database and turns its cookie table into CookieEntry objects. create
 * picks the subclass whose path and row layout fit the engine, then binds the sync handler.
 * readAllCookies reads the whole table, and flush2 makes the sync write and waits for it.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.os.Handler;
import android.webkit.CookieSyncManager;

import java.util.ArrayList;
import java.util.List;

class CookieDatabase {
	/**
	 * These indexes are static, so they are read from the first cursor that reaches readCookie and
	 * reused by every later instance; every table read here must share one column layout.
	 */
	private static int nameColumn = -1;
	private static int valueColumn = -1;
	private static int pathColumn = -1;
	private static int secureColumn = -1;
	private static int expiresColumn = -1;
	private static int domainColumn = -1;
	private final SQLiteDatabase database;
	private Handler handler;

	protected CookieDatabase(final Context context) {
		// OPEN_READONLY | NO_LOCALIZED_COLLATORS | CREATE_IF_NECESSARY
		database = SQLiteDatabase.openDatabase(resolveDatabasePath(context), null, 0x10000011);
	}

	protected void bindHandler() {
		// Takes the handler from CookieSyncManager's private field, and flush2 depends on it being
		// set.
		handler = (Handler) IoUtils.readField(CookieSyncManager.getInstance(), "mHandler");
	}

	public static CookieDatabase create(final Context context) {
		CookieDatabase database;
		if (CookieHelper.isLegacyCookieSync()) {
			database = new CookieDatabase(context);
		} else if (!WebViewHelper.isChromeEngine()) {
			database = new ChromiumCookieStore(context);
		} else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			database = new LegacyCookieDatabase(context);
		} else {
			database = new LollipopCookieDatabase(context);
		}

		// Every branch binds the handler, and LollipopCookieDatabase makes this a no-op.
		database.bindHandler();
		return database;
	}

	protected String resolveDatabasePath(final Context context) {
		return context.getDatabasePath("webview.db").getPath();
	}

	protected CookieEntry readCookie(final Cursor cursor) {
		if (nameColumn == -1) {
			nameColumn = cursor.getColumnIndex("name");
			valueColumn = cursor.getColumnIndex("value");
			pathColumn = cursor.getColumnIndex("path");
			secureColumn = cursor.getColumnIndex("secure");
			expiresColumn = cursor.getColumnIndex("expires");
			domainColumn = cursor.getColumnIndex("domain");
		}

		String name = cursor.getString(nameColumn);
		String value = cursor.getString(valueColumn);
		String path = cursor.getString(pathColumn);
		int secure = cursor.getInt(secureColumn);
		long expires = cursor.isNull(expiresColumn) ? -1 : cursor.getLong(expiresColumn);
		String domain = cursor.getString(domainColumn);
		return new CookieEntry(name, value, domain, path, secure != 0, expires, false);
	}

	public final List readAllCookies() {
		Cursor cursor = null;
		List entries = new ArrayList();

		try {
			cursor = database.rawQuery("SELECT * FROM cookies", null);
			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {
				CookieEntry entry = readCookie(cursor);
				entries.add(entry);
				cursor.moveToNext();
			}
		} catch (SQLiteException exc) {
			CrashHandler.reportNativeException(exc);
		} finally {
			IoUtils.closeQuietly(cursor);
		}

		return entries;
	}

	public void flush2() {
		// Pending 101 messages are dropped, one is sent, and 200 follows as a marker, so once 200
		// is gone 101 has run. Called on the handler's own thread, the loop would never end.
		handler.removeMessages(101);
		handler.sendMessage(handler.obtainMessage(101));
		handler.sendMessage(handler.obtainMessage(200));

		// wait until the sync handler has processed the marker message
		while (handler.hasMessages(200)) {
			CookieHelper.pause();
		}
	}
}
