/*
 * Deletes, in the background, each file whose name starts with the temporary camera prefix from
 * every directory passed in.
 */
package unnamed;

import android.os.AsyncTask;

import java.io.File;

final class ClearCacheTask extends AsyncTask {
	private ClearCacheTask() {}

	ClearCacheTask(byte ignored) {
		this();
	}

	@Override
	protected final Object doInBackground(Object[] dirArrayParam) {
		File[] dirArray = (File[]) dirArrayParam;
		for (File dir : dirArray) {
			File[] files = dir.listFiles();
			// A missing or unreadable directory lists as null and is skipped.
			if (files == null) {
				continue;
			}
			for (File file : files) {
				if (file.getName().startsWith("tmp-cam-")) {
					// The return value is ignored
					file.delete();
				}
			}
		}
		return null;
	}
}
