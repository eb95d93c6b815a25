/*
 * Callable that downloads one image URL into a target file and returns that file, or null when the
 * download fails. On an IOException or a response code other than 200 the target is deleted. A
 * returned file has been fully copied and synced.
 */
package unnamed;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;

public final class ThumbnailDownloadTask implements
		Callable {

	private final File target;

	private final String url;

	@Override
	public final Object call() {
		return download();
	}

	public ThumbnailDownloadTask(File target, String url) {
		this.target = target;
		this.url = url;
	}

	private File download() {
		File file = null;
		HttpConnection connection = null;
		try {
			connection = HttpConnection.open(new URL(url));
			connection.connection.addRequestProperty("Accept", "image/*");
			connection.setInputEnabled(true);
			connection.setFollowRedirects(true);
			// Each timeout is 15000 ms, that is 15 seconds.
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			connection.connect();
			if (connection.getResponseCode2() == 200) {
				InputStream is = null;
				FileOutputStream fos = null;
				try {
					// Opening fos creates or truncates target before the input stream is fetched,
					// so a later IOException must remove it, as the catch below does.
					fos = new FileOutputStream(target);
					is = connection.getInputStream();
					IoUtils.copy(is, fos);
					// Syncing before returning means the data is on disk when callers read the
					// file.
					fos.getFD().sync();
				} finally {
					IoUtils.closeQuietly((Closeable) is);
					IoUtils.closeQuietly(fos);
				}
				file = target;
			}
		} catch (IOException e) {
			// IOExceptions are not rethrown: the connection is closed, the file is removed and
			// null is returned.
			if (connection != null)
				connection.disconnect2();
			target.delete();
			return null;
		} catch (Throwable e) {
			// Any other throwable closes the connection and is rethrown, and the target is not
			// deleted.
			if (connection != null)
				connection.disconnect2();
			throw e;
		}
		connection.disconnect2();
		// A non-OK response leaves no file behind
		if (file == null)
			target.delete();
		return file;
	}
}
