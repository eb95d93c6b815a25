package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class DownloadManager {
	/**
	 * Bound to the main looper, so restored downloads are inserted on the main thread.
	 */
	final Handler mainHandler = new Handler(Looper.getMainLooper());
	public final List downloads = new ArrayList();
	public final DownloadStore store = new DownloadStore();
	/**
	 * scheduleSave does nothing until this is true.
	 */
	boolean loaded = false;

	private DownloadManager() {}

	public static DownloadManager getInstance() {
		return instance;
	}

	public static WebDownload createDownload(final String url, final String referrer, final String userAgent, final long totalSize, final String title, final String filePath) {
		String resolvedFilePath = FileUtils.resolveFileName(filePath, url, title);
		String normalizedFilePath = IoUtils.normalizePath(resolvedFilePath);
		// Only downloads given an explicit file path are resumable.
		boolean isResumable = !TextUtils.isEmpty(filePath);
		StorageFile defaultFile = FileUtils.getDefaultFile(normalizedFilePath);
		// Falls back to the default file when ensureExists returns null.
		StorageFile file = defaultFile.ensureExists();
		if (file == null) {
			file = defaultFile;
		}

		return new WebDownload(url, referrer, isResumable, userAgent, totalSize, title, file);
	}

	public final void enqueueDownload(final WebViewTab tab, final String url, final String referrer, final String userAgent, final long size, final String title, final String filename) {
		WebDownload dl = createDownload(url, referrer, userAgent, size, title, filename);
		this.enqueueDownload(tab, dl, true);
	}

	public final void enqueueDownload(final WebViewTab tab, WebDownload download, boolean isActive) {
		// New downloads always go to the front; the caller's isActive becomes instantStart.
		this.insertDownload(download, true, isActive, tab);
	}

	final void insertDownload(final WebDownload download, final boolean isActive, final boolean instantStart, final WebViewTab tab) {
		MainThread.init();
		if (isActive) {
			// Active downloads go to the front, restored ones to the end.
			this.downloads.add(0, download);
		} else {
			this.downloads.add(download);
		}

		DownloadService downloadService = AppServices.getDownloadService();
		downloadService.insertDownload(download, isActive, instantStart, tab);
	}

	/**
	 * Created eagerly when the class loads.
	 */
	private static final DownloadManager instance = new DownloadManager();
}
