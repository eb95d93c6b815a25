/*
 * Saves and restores the WebView download list as a JSON array in a file named wv_downloads.
 * loadDownloads records the file for later writes and hands the list to a callback. Saving runs
 * serialize on the handler through SerializeDownloadsRunnable, then writeToFile on the single IO
 * thread.
 */
package unnamed;

import android.os.Handler;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadStore {
	private static final String TAG = DownloadStore.class.getSimpleName();
	/**
	 * One thread runs the IO tasks in order, so writes never overlap.
	 */
	public final Executor executor = Executors.newSingleThreadExecutor(new DownloadThreadFactory(this));
	public final SerializeDownloadsRunnable saveTask = new SerializeDownloadsRunnable(this, (byte) 0);
	/**
	 * Volatile so that the value set by loadDownloads is seen across threads; while it is null,
	 * writes return early.
	 */
	volatile File file;
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the store.
	 */
	public final Handler handler = new Handler();

	public DownloadStore() {
		MainThread.init();
	}

	static void loadDownloads(final DownloadStore store, final String path, final DownloadsLoadedCallback callback) {
		MainThread.release();
		File downloadsPath = new File(path, "wv_downloads");
		List downloads;
		if (downloadsPath.exists()) {
			downloads = readDownloads(downloadsPath);
		} else {
			downloads = Collections.emptyList();
		}
		// Set even when no file exists yet, so the first save creates it.
		store.file = downloadsPath;
		callback.onLoaded(downloads);
	}

	private static List readDownloads(final File filePath) {
		List downloads;
		FileInputStream stream = null;
		try {
			stream = new FileInputStream(filePath);
			downloads = parseDownloads(stream);
		} catch (IOException ignored) {
			downloads = Collections.emptyList();
		} catch (JSONException ignored) {
			downloads = Collections.emptyList();
		} finally {
			IoUtils.closeQuietly((Closeable) stream);
		}

		return downloads;
	}

	private static List parseDownloads(final InputStream stream) throws IOException, JSONException {
		List downloads = new ArrayList();
		String json = IoUtils.readString(stream);
		JSONArray array = new JSONArray(json);

		for (int index = 0; index < array.length(); ++index) {
			if (!array.isNull(index)) {
				JSONObject entry = array.getJSONObject(index);
				WebDownload download = new WebDownload(entry);
				downloads.add(download);
			}
		}

		return downloads;
	}

	public final void writeToFile(final String downloadsString, final boolean background) {
		BufferedWriter writer = null;
		if (!background) {
			MainThread.release();
		}

		try {
			final File target = this.file;
			if (target == null) {
				return;
			}

			final String parentDir = target.getParent();
			// Writing goes to a sibling temp file first, so a failed write leaves the old target
			// untouched; the target is replaced by rename only after a full write.
			final File tempFile = new File(parentDir + File.separator + "wv_downloads_tmp");
			if (tempFile.exists()) {
				tempFile.delete();
			}

			writer = new BufferedWriter(new FileWriter(tempFile));
			writer.write(downloadsString, 0, downloadsString.length());
			writer.close();
			target.delete();
			tempFile.renameTo(target);
		} catch (IOException ignored) {
		} finally {
			IoUtils.closeQuietly(writer);
		}
	}

	public static String serialize(final List downloads) {
		String result = null;
		try {
			int index = 0;
			JSONArray downloadsArray = new JSONArray();
			Iterator iterator = downloads.iterator();

			while (iterator.hasNext()) {
				Object item = iterator.next();
				// The list also holds OBML downloads, which ObmlDownload saves itself.
				if (!(item instanceof WebDownload)) {
					continue;
				}
				WebDownload download = (WebDownload) item;
				// Cancelled and suspended downloads, and any whose toJson gives null, are left
				// out. index advances only on a put, so the array has no gaps.
				if (!download.isStopped()) {
					JSONObject downloadJSON = download.toJson();
					if (downloadJSON != null) {
						downloadsArray.put(index++, downloadJSON);
					}
				}
			}

			// A JSON error skips this and leaves the result null.
			result = downloadsArray.toString();
		} catch (JSONException ignored) {
		}

		return result;
	}
}
