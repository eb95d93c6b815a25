/*
 * Uploads a report file as a gzip-compressed multipart body over HTTP. upload builds the URL and
 * maps a malformed URL or an I/O error to false. send streams the file through a MultipartBody,
 * which holds the connection, the gzip stream and the response code. The response code is read
 * only when finish runs in send's finally block, so it runs on both success and failure.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

/**
 * Runs the upload on an executor, to the server in the "crash_upload_url" setting. The result is
 * Boolean.TRUE only when the server answers with a 2xx code.
 */
public final class CrashReportUploader implements Callable {

	@Override
	public final Object call() {
		return upload();
	}

	private final File reportFile;

	public CrashReportUploader(File reportFile) {
		this.reportFile = reportFile;
	}

	public final Boolean upload() {
		try {
			URL url = new URL(AppSettings.getSettings().getString("crash_upload_url"));
			return Boolean.valueOf(send(url));
		} catch (MalformedURLException exception) {
			return Boolean.valueOf(false);
		} catch (IOException exception) {
			return Boolean.valueOf(false);
		}
	}

	private boolean send(URL url) {
		MultipartBody body = new MultipartBody();
		BufferedInputStream input = null;
		try {
			input = new BufferedInputStream(new FileInputStream(reportFile));
			// The boundary is read from the report file itself, and an empty result falls back to
			// a random UUID. Each setBoundary call rebuilds the footer to match.
			String boundary = IoUtils.readBoundary(reportFile);
			body.setBoundary(boundary);
			if (body.boundary.isEmpty()) {
				body.setBoundary(UUID.randomUUID().toString());
			}
			body.connection = HttpConnection.open(url);
			body.connection.setFollowRedirects(true);
			// The connect timeout is 1500 milliseconds.
			body.connection.setConnectTimeout(1500);
			body.connection.setInputEnabled(false);
			body.connection.enableOutput();
			body.connection.disableCache();
			HttpConnection connection = body.connection;
			if (connection.connection instanceof HttpURLConnection) {
				((HttpURLConnection) connection.connection).setChunkedStreamingMode(0);
			}
			body.connection.setRequestHeader("Content-Encoding", "gzip");
			body.connection.setRequestHeader("Content-Type", (new StringBuilder("multipart/form-data; boundary=")).append(body.boundary).toString());
			OutputStream encodedOutput = body.connection.getOutputStream();
			// Bytes written here are compressed, buffered, then sent. The footer goes after the
			// file contents.
			body.gzipStream = new GZIPOutputStream(new BufferedOutputStream(encodedOutput));
			IoUtils.copy(input, body.gzipStream);
			String footer = body.footer;
			body.gzipStream.write(footer.getBytes());
		} catch (IOException ioerr) {
			return false;
		} finally {
			try {
				// keeps the IOException handler legal although finish() declares no checked exception
				if (false) {
					throw (IOException) null;
				}
				// finish passes the gzip stream to closeQuietly, then reads the response code and
				// disconnects. It runs even after a write failure.
				body.finish();
			} catch (IOException ioe) {

			}
			IoUtils.closeQuietly((Closeable) input);
		}
		boolean check = false;
		// Integer division keeps the status class, so 204 gives 2 and 302 gives 3. responseCode
		// stays 500 when no connection was opened.
		if (body.responseCode / 100 == 2) {
			check = true;
		}
		return check;
	}
}
