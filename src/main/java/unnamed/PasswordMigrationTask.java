/*
 * Copies saved logins from an old WebView database into the app's own engine. doInBackground reads
 * the password table at the path given as the first argument. onPostExecute clears WebView's
 * stored logins and adds each entry read to the native store in one batch.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.webkit.WebViewDatabase;

import java.util.ArrayList;
import java.util.List;

final class PasswordMigrationTask extends AsyncTask {

	private final Context context;

	@Override
	protected final Object doInBackground(final Object[] args) {
		// The cast succeeds only when the task was run with a String array as its arguments.
		return queryPasswords((String[]) args);
	}

	@Override
	protected final void onPostExecute(final Object item) {
		// A read error leaves the WebView store untouched.
		if (item == null) {
			return;
		}
		List entries = (List) item;
		final WebViewDatabase database = WebViewDatabase.getInstance(context);
		// The WebView store is cleared even when nothing was read.
		database.clearUsernamePassword();

		if (entries.size() != 0) {
			// A batch is opened only when there is something to add.
			BreamEngine.instance.nativeHandle.beginBatch();

			for (PasswordEntry entry : (List<PasswordEntry>) entries) {
				BreamEngine.instance.nativeHandle.addPassword(entry.host, entry.username, entry.password);
			}

			BreamEngine.instance.nativeHandle.endBatch();
		}
	}

	public PasswordMigrationTask(final Context context) {
		this.context = context;
	}

	private static List queryPasswords(final String... args) {
		SQLiteDatabase database = null;
		String path = args[0];
		List entries = new ArrayList();
		Cursor cursor = null;

		// A SQLite error ends the read and null is returned.
		try {
			// OPEN READONLY
			database = SQLiteDatabase.openDatabase(path, null, 1);
			cursor = database.query("password", new String[]{"host", "username", "password"}, null, null, null, null, null);
			int hostIndex = cursor.getColumnIndex("host");
			int usernameIndex = cursor.getColumnIndex("username");
			int passwordIndex = cursor.getColumnIndex("password");
			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {
				String host = cursor.getString(hostIndex);
				String username = cursor.getString(usernameIndex);
				String password = cursor.getString(passwordIndex);
				// The cursor moves on before the filter, so a skipped row still advances the loop.
				cursor.moveToNext();
				// Rows whose host, username or password is null or empty are dropped.
				if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(host) && !TextUtils.isEmpty(password)) {
					PasswordEntry entry = new PasswordEntry(host, username, password);
					entries.add(entry);
				}
			}
		} catch (SQLiteException exc) {
			return null;
		} finally {
			// The cursor and the database are both closed on every path, including the error
			// return.
			IoUtils.closeQuietly(cursor);
			IoUtils.closeQuietly(database);
		}

		return entries;
	}
}
