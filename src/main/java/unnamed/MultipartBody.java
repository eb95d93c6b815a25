/*
 * Holds the state of one upload: the boundary and its footer line, the connection, the gzip
 * stream, and the response code, which stays 500 until finish reads it.
 */
package unnamed;

import java.util.zip.GZIPOutputStream;

public final class MultipartBody {

	String boundary = "";
	String footer = "--\r\n";
	HttpConnection connection = null;
	GZIPOutputStream gzipStream = null;
	int responseCode = 500;

	public final void setBoundary(String boundary) {
		this.boundary = boundary;
		// A boundary of "abc" gives the footer "--abc\r\n".
		footer = (new StringBuilder("--")).append(this.boundary).append("\r\n").toString();
	}

	public final void finish() {
		IoUtils.closeQuietly(gzipStream);
		if (connection != null) {
			try {
				responseCode = connection.getResponseCode2();
			} finally {
				connection.disconnect2();
			}
		}
	}
}
