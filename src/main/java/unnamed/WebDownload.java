/*
 * A download whose int status drives the DownloadBase hooks (start, pause, cancel, suspend), which
 * create, resume or stop its DownloadTask. Every status change goes through setStatus, which
 * schedules a delayed save of the whole manager list. The download is restored from the JSON that
 * toJson writes.
 */
package unnamed;

import android.text.TextUtils;
import android.webkit.CookieManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebDownload extends DownloadBase {
	String referrer;
	DownloadTask task;
	int status = DownloadStatus.IDLE;

	public WebDownload(final String url, final String referrer, final boolean resumable, final String userAgent, final long totalSize, final String title, final OperaFile file) {
		super(resumable, url, file, resumable, title);
		this.referrer = referrer;
		this.totalBytes = totalSize;
		this.userAgent = userAgent;
		this.updateStatus(DownloadStatus.toStatusString(this.status), null, null);
	}

	public WebDownload(final JSONObject json) {
		super(json);
		this.referrer = json.optString("referrer", null);
		// Status is stored as the status minus one, which is the index into
		// DownloadStatus.values() used here.
		this.status = DownloadStatus.values()[json.optInt("status", DownloadStatus.IDLE - 1)];
		// The restored object has no task, so a download saved as running comes back paused.
		if (this.status == DownloadStatus.RUNNING) {
			this.status = DownloadStatus.PAUSED;
		}

		this.updateStatus(DownloadStatus.toStatusString(this.status), null, null);
	}

	final void setStatus(final int status, final DownloadError error, final String message) {
		this.status = status;
		// A save is scheduled for every status. Cancelled and suspended downloads skip
		// updateStatus and are left out of the saved list.
		scheduleSave();

		if (!isStopped()) {
			this.updateStatus(DownloadStatus.toStatusString(status), error, message);
		}
	}

	static void scheduleSave() {
		DownloadManager manager = DownloadManager.getInstance();
		MainThread.init();
		// Nothing is saved before the list has been restored, nor while it is empty.
		if (manager.loaded) {
			DownloadStore store = manager.store;
			List list = manager.downloads;
			MainThread.init();
			if (!list.isEmpty()) {
				// Calls within the 300 ms delay only swap the list, so a burst of changes gives
				// one save.
				if (store.saveTask.pending == null) {
					store.saveTask.pending = list;
					store.handler.postDelayed(store.saveTask, 300L);
				} else {
					store.saveTask.pending = list;
				}
			}
		}
	}

	@Override
	protected final void onFileChanged(final OperaFile previous, final OperaFile next) {
		// With a task, the task is pointed at the new file; without one, the bytes already on disk
		// are copied over.
		if (this.task != null) {
			this.task.setFile(next);
		} else if (previous.exists()) {
			previous.copyTo(next);
		}
	}

	@Override
	protected final void onPause() {
		// Only running or failed downloads pause; any other status is left unchanged.
		if (this.status == DownloadStatus.RUNNING || this.status == DownloadStatus.FAILED) {
			if (this.task != null) {
				this.task.pause();
			}

			this.setStatus(DownloadStatus.PAUSED, null, null);
		}
	}

	@Override
	protected final void onStart() {
		if (this.status == DownloadStatus.IDLE || this.status == DownloadStatus.PAUSED || this.status == DownloadStatus.FAILED || this.status == DownloadStatus.CANCELLED) {
			// No task, or a cancelled download, means a fresh start; otherwise the existing task is resumed.
			if (this.task == null || this.status == DownloadStatus.CANCELLED) {
				final WebDownloadCallback callback = new WebDownloadCallback(this, (byte) 0);
				this.task = DownloadTask.create(callback, this);
			} else {
				this.task.resume();
			}

			this.setStatus(DownloadStatus.RUNNING, null, null);
		}
	}

	@Override
	protected final void onCancel() {
		int previous = this.status;
		// CANCELLED is set first, so isStopped holds and updateStatus is skipped; the switch then
		// uses the earlier status. The file is deleted whatever that status was.
		this.setStatus(DownloadStatus.CANCELLED, null, null);

		// 2 and 3 stand for RUNNING and PAUSED
		switch (DownloadStatusSwitchMap.statusMap[previous - 1]) {
			case 2:
			case 3:
				if (this.task != null) {
					this.task.cancel();
				}
				break;
			default:
				break;
		}

		this.file.delete();
	}

	@Override
	protected final void onSuspend() {
		// Running and paused downloads are never suspended, and SUSPENDED keeps a download out of
		// the saved list.
		if (this.status != DownloadStatus.RUNNING && this.status != DownloadStatus.PAUSED) {
			this.setStatus(DownloadStatus.SUSPENDED, null, null);
		}
	}

	final boolean isStopped() {
		return this.status == DownloadStatus.CANCELLED || this.status == DownloadStatus.SUSPENDED;
	}

	@Override
	protected final void onActiveChanged(final boolean isActive) {
		super.onActiveChanged(isActive);
		scheduleSave();
	}

	@Override
	public final void retry() {
		// Once the path has been resolved, retry does nothing.
		if (canResume() && !this.pathResolved) {
			this.setRunning(false);
		}
	}

	@Override
	public final void onFileUpdated() {
		super.onFileUpdated();
		if (this.task != null) {
			this.task.setFileName(this.file.getName());
		}
	}

	@Override
	protected final void applyHeaders(final HttpConnection connection) {
		if (!TextUtils.isEmpty(this.referrer)) {
			connection.setRequestHeader("Referer", this.referrer);
		}

		// Cookies come from the WebView's CookieManager for the download URL when the request is
		// made.
		String cookies = CookieManager.getInstance().getCookie(this.url);
		if (!TextUtils.isEmpty(cookies)) {
			connection.setRequestHeader("Cookie", cookies);
		}
	}

	@Override
	public final String getSource() {
		return "Webview";
	}

	@Override
	protected final JSONObject toJson() {
		JSONObject json;
		try {
			json = super.toJson();
			json.put("pathResolved", this.pathResolved);
			json.put("referrer", this.referrer);
			json.put("url", this.url);
			json.put("userAgent", this.userAgent);
			json.put("status", this.status - 1);
		} catch (JSONException exc) {
			json = null;
		}

		return json;
	}
}
