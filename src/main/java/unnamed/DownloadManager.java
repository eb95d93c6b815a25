package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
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
	/**
	 * While false (the app is closing), no download is started; those given to the manager only
	 * join the list.
	 */
	public boolean active = true;

	private DownloadManager() {}

	public static DownloadManager getInstance() {
		return instance;
	}

	public static WebDownload createDownload(final String url, final String referrer, final String userAgent, final long totalSize, final String title, final String filePath) {
		String resolvedFilePath = FileUtils.resolveFileName(filePath, url, title);
		String normalizedFilePath = IoUtils.normalizePath(resolvedFilePath);
		// Only downloads given an explicit file path are resumable.
		boolean isResumable = !TextUtils.isEmpty(filePath);
		OperaFile defaultFile = FileUtils.getDefaultFile(normalizedFilePath);
		// Falls back to the default file when ensureExists returns null.
		OperaFile file = defaultFile.ensureExists();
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
	 * Adds a download to the list, at the front when isActive. With instantStart one that has not
	 * run yet starts, or waits for a slot.
	 */
	public final void addDownload(DownloadBase download, boolean isActive, boolean instantStart, BrowserUi source) {
		MainThread.init();
		if (isActive) {
			this.downloads.add(0, download);
		} else {
			this.downloads.add(download);
		}
		AppServices.getDownloadService().insertDownload(download, isActive, instantStart, null);
	}

	/**
	 * A page asked for a download: it joins the list, into the downloads folder, and waits until
	 * the user confirms it in the dialog that the request event opens.
	 */
	public final void startDownload(DownloadRequest request, boolean confirmed, boolean granted, BrowserUi source) {
		String name = FileUtils.resolveFileName(request.disposition, request.url, request.mimeType);
		OperaFile file = FileUtils.getDefaultFile(name);
		ObmlDownload download = new ObmlDownload(file, name, request.url, request.url, request.length, false,
				request.method, request.headers, request.hasBody ? request.body : null, false);
		download.mimeType = request.mimeType;
		download.userAgent = IoUtils.getUserAgent();
		this.addDownload(download, true, false, source);
		EventBus.dispatchEvent(new DownloadRequestEvent(download, source, confirmed, granted));
	}

	/** Starts a stopped download again, or queues it; ignoreWifi lifts its Wi-Fi only wait. */
	public final void resume(DownloadBase download, boolean ignoreWifi) {
		if (ignoreWifi) {
			download.setWifiOnly(false);
		}
		download.setPausedByUser(false);
		if (this.active && download.status != TaskStatus.COMPLETED && !download.isRunning()) {
			AppServices.getDownloadService().start(download);
		}
	}

	/** Stops a download for good, deletes its file and drops it from the list. */
	public final void remove(DownloadBase download) {
		this.downloads.remove(download);
		AppServices.getDownloadService().remove(download);
		download.remove();
		WebDownload.scheduleSave();
		download.notifyChanged();
	}

	/** Waits for a free slot in the queue. */
	public final boolean isQueued(DownloadBase download) {
		return AppServices.getDownloadService().queue.pendingTasks.contains(download);
	}

	/** Waits because there is no connection. */
	public final boolean isWaitingForConnection(DownloadBase download) {
		AppServices.getNetworkMonitor();
		return isQueued(download) && !NetworkMonitor.getNetworkState().isConnected();
	}

	/** Connected, but not on Wi-Fi, so Wi-Fi only downloads wait. */
	public final boolean isConnectionRestricted() {
		AppServices.getNetworkMonitor();
		NetworkState state = NetworkMonitor.getNetworkState();
		return state.isConnected() && !state.isConnectedWifi();
	}

	/** The download of the list that writes to the file, searched from index from on, or null. */
	public final DownloadBase findDownload(OperaFile file, int from) {
		for (int i = Math.max(from, 0); i < this.downloads.size(); i++) {
			DownloadBase download = (DownloadBase) this.downloads.get(i);
			if (download.file != null && download.file.equals(file)) {
				return download;
			}
		}
		return null;
	}

	/** Another download of the list than except that writes to the file, or null. */
	public final DownloadBase findByFile(OperaFile file, DownloadBase except) {
		for (Object item : this.downloads) {
			DownloadBase download = (DownloadBase) item;
			if (download != except && download.file != null && download.file.equals(file)) {
				return download;
			}
		}
		return null;
	}

	/** Opens the downloaded file in the app that views its type. */
	public static void openDownload(DownloadBase download, Context context) {
		if (download.file == null || !download.file.exists()) {
			Snackbar.makeLongText(context, R.string.download_file_missing_error).show(true);
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(download.file.getContentUri(), download.getMimeType());
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
			download.markOpened();
		} catch (ActivityNotFoundException e) {
			Snackbar.makeLongText(context, R.string.download_no_app_message).show(true);
		}
	}

	/**
	 * Created eagerly when the class loads.
	 */
	private static final DownloadManager instance = new DownloadManager();
}
