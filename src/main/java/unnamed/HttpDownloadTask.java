/*
 * Downloads one file over HTTP or HTTPS, with resume, Basic authentication and compressed
 * responses. runDownload opens the connection and sends Range and auth headers. It then maps the
 * status code to a DownloadException or continues, reports ETag and Last-Modified, and streams the
 * body through transferData. When a 401 or 407 ends a run, shouldRetry looks up credentials once
 * per kind; if any are found it returns true, and later runDownload calls send them.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.zip.InflaterInputStream;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

final class HttpDownloadTask extends DownloadTask {
    /**
     * Set by runDownload; getFileName and shouldRetry need it non-null, and closeConnection clears
     * it.
     */
    private HttpConnection connection;

    /**
     * Each flag guards one retry: after the first 401 or 407 of this task, a second one of that
     * kind is not retried.
     */
    private boolean httpAuthTried;
    private boolean proxyAuthTried;

    /**
     * "user:password" strings sent as Basic credentials by each later runDownload; null or empty
     * sends no header.
     */
    private String authorization;
    private String proxyAuth;

    public HttpDownloadTask(DownloadProgressListener callback, DownloadBase d) {
        super(callback, d);
    }

    @Override
    protected String getFileName() {
        // Passes the response's Content-Disposition and Content-Type, with the URL, to
        // FileUtils.resolveFileName, so it can only be called while connected.
        final String disposition = connection.getHeaderField("Content-Disposition");
        final String mime = connection.getHeaderField("Content-Type");
        return FileUtils.resolveFileName(disposition, download.url, mime);
    }

    @Override
    protected boolean shouldRetry(DownloadException e) throws InterruptedException {
        switch (e.errorType) {
            case HTTP_AUTHENTICATE_FAILED:
                // Example: a first 401 sets the flag and asks for credentials, and the run is
                // retried if a user name and password come back. A second 401 returns false here.
                if (httpAuthTried) {
                    return false;
                }
                httpAuthTried = true;
                authorization = resolveCredentials(connection.connection.getURL().getHost());
                return authorization != null;

            case PROXY_AUTHENTICATE_FAILED:
                if (proxyAuthTried) {
                    return false;
                }
                proxyAuthTried = true;
                // Proxy credentials are keyed by the proxy host; a null host yields null and so no
                // retry.
                proxyAuth = resolveCredentials(FileUtils.getProxyHost());
                return proxyAuth != null;

            default:
                return false;
        }
    }

    // Returns "user:password" for the host, asking on the main thread if nothing is saved
    private String resolveCredentials(String host) throws InterruptedException {
        if (host == null) {
            return null;
        }

        // Saved credentials hold the user at index 0 and the password at index 1, joined here with
        // a colon.
        final String[] auth = FileUtils.getSavedCredentials(host);
        if (auth != null) {
            return auth[0] + ":" + auth[1];
        }

        // Waits for CredentialsLookupTask. A non-null answer is saved, so later downloads from
        // this host find it in the first lookup.
        String found = (String) MainThread.runOnMainAndWait(new CredentialsLookupTask(this, host));
        if (found != null) {
            FileUtils.saveCredentials(host, found);
        }
        return found;
    }

    private static boolean isHtmlContentType(String mimeType) {
        // Exact match only, so a value such as "text/html; charset=utf-8" must be cut to its first
        // segment before this check.
        return !TextUtils.isEmpty(mimeType) &&
                (TextUtils.equals(mimeType, "text/html") ||
                TextUtils.equals(mimeType, "application/xhtml+xml"));
    }

    @Override
    protected void runDownload() throws InterruptedException, DownloadException {
        final String uri = this.download.url;
        final URL url = UrlUtils.toUrl(uri);
        // UrlUtils.toUrl returns null for a URL it cannot parse, which fails the download without
        // a retry.
        if (url == null) {
            throw new DownloadException(DownloadError.UNHANDLED_ERROR, "Malformed URL: " + uri);
        }
        Proxy proxy = FileUtils.getProxy(uri);
        boolean invalidProxy = false;
        try {
            connection = proxy == Proxy.NO_PROXY ? HttpConnection.open(url) :
                                                   HttpConnection.openWithProxy(url, proxy);

            if (connection.connection instanceof HttpsURLConnection) {
                FileUtils.applySslSocketFactory(connection);
            }

            connection.setConnectTimeout(30*1000);
            connection.setReadTimeout(30*1000);

            if (connection.connection instanceof HttpURLConnection) {
                connection.setFollowRedirects(true);
                // When resuming, only identity is accepted, so the Range offset counts bytes of
                // the file itself rather than of a compressed stream.
                connection.setRequestHeader("Accept-Encoding", resumeOffset > 0 ? "identity" : "gzip, identity, deflate");
                if (!TextUtils.isEmpty(authorization)) {
                    // NO_WRAP keeps the Base64 text on one line, since a header value cannot hold
                    // a line break; getBytes uses the platform default charset.
                    connection.setRequestHeader("Authorization", "Basic " +
                                                 Base64.encodeToString(authorization.getBytes(), Base64.NO_WRAP));
                }
                if (!TextUtils.isEmpty(proxyAuth)) {
                    connection.setRequestHeader("Proxy-Connection", "Keep-Alive");
                    connection.setRequestHeader("Proxy-Authorization", "Basic " +
                                                 Base64.encodeToString(proxyAuth.getBytes(), Base64.NO_WRAP));
                }
                if (!TextUtils.isEmpty(download.userAgent)) {
                    connection.setRequestHeader("User-Agent", download.userAgent);
                }

                if (resumeOffset > 0) {
                    // Prefer the eTag, fall back to the last modification date
                    final String thing = !TextUtils.isEmpty(download.etag) ? download.etag : download.lastModified;
                    if (!TextUtils.isEmpty(thing)) {
                        // Only resume if the file is unchanged on the server
                        connection.setRequestHeader("If-Range", thing);
                    }
                    // Example: a resumeOffset of 1000 sends "Range: bytes=1000-", asking for byte
                    // 1000 to the end.
                    connection.setRequestHeader("Range", "bytes=" + resumeOffset + "-");
                }

                download.applyRequestHeaders(connection);

                connection.connect();

                int statusCode;
                try {
                    statusCode = connection.getResponseCode2();
                } catch (Exception e) {
                    // HttpConnection rethrows the IOException without declaring it.
                    throw new DownloadException(DownloadError.UNHANDLED_SERVER_STATUS,
                                                "Get statusCode failed: " + e);
                }

                // Only 206 and a non-resuming 200 let the download continue; every other status
                // fails with a typed error, including any 3xx that was not followed.
                switch (statusCode) {
                    case HttpURLConnection.HTTP_PARTIAL:
                        // OK
                        break;

                    case HttpURLConnection.HTTP_OK:
                        if (FileUtils.isCmwapNetwork() &&
                            "application/vnd.wap.wmlc".equalsIgnoreCase(FileUtils.firstSegment(connection.connection.getContentType()))) {
                            // CMCC may push vnd.wap.wmlc with a 200 status
                            throw new DownloadException(DownloadError.DOWNLOAD_RESTART, "CMCC pushs vnd.wap.wmlc");
                        }
                        // With If-Range, a server whose file changed answers 200 with the whole
                        // body; appending that at resumeOffset would corrupt the file, so the run
                        // fails as RANGE_NOT_SATISFIABLE.
                        if (resumeOffset > 0) {
                            throw new DownloadException(DownloadError.RANGE_NOT_SATISFIABLE, "Range download not supported");
                        }
                        break;

                    case 416:
                        throw new DownloadException(DownloadError.RANGE_NOT_SATISFIABLE,
                                                    "Requested range is not satisfiable");

                    case HttpURLConnection.HTTP_UNAUTHORIZED:
                        throw new DownloadException(DownloadError.HTTP_AUTHENTICATE_FAILED,
                                                    "Got " + statusCode + ", need basic authentication");

                    case HttpURLConnection.HTTP_PROXY_AUTH:
                        throw new DownloadException(DownloadError.PROXY_AUTHENTICATE_FAILED,
                                                    "Got " + statusCode + ", need http proxy authentication");

                    default:
                        throw new DownloadException(DownloadError.UNHANDLED_SERVER_STATUS,
                                                    "Something error " + statusCode);
                }

                // Reported to the callback. download.etag, or failing that download.lastModified,
                // is what a later resume sends as If-Range.
                final String eTag = connection.getHeaderField("ETag");
                if (!TextUtils.isEmpty(eTag)) {
                    callback.onETag(eTag);
                }

                final String lastUpdated = connection.getHeaderField("Last-Modified");
                if (!TextUtils.isEmpty(lastUpdated)) {
                    callback.onLastModified(lastUpdated);
                }

                final String expectedType = download.getExpectedContentType();
                // Only checked when a non-HTML type is expected: an HTML response then fails as
                // UNEXPECTED_HTML instead of being saved.
                if (!TextUtils.isEmpty(expectedType) && !isHtmlContentType(expectedType)) {
                    final String contentType = connection.connection.getContentType();
                    if (contentType != null) {
                        final String mimeType = FileUtils.firstSegment(contentType);
                        if (isHtmlContentType(mimeType)) {
                            throw new DownloadException(DownloadError.UNEXPECTED_HTML,
                                    "Got " + mimeType + " expected " + expectedType);
                        }
                    }
                }
            } else {
                // Not an HTTP connection: ignore resumeOffset
                resumeOffset = 0;
            }
        } catch (IllegalArgumentException e) {
            // Both exceptions set the flag, and a general UNHANDLED_ERROR is thrown after the try.
            invalidProxy = true;
        } catch (UnsupportedOperationException e) {
            invalidProxy = true;
        } catch (IOException e) {
            // I/O failures while connecting, before any body is read, become
            // UNHANDLED_SERVER_STATUS.
            throw new DownloadException(DownloadError.UNHANDLED_SERVER_STATUS,
                    "Connection fails. " + e.getMessage());
        }
        if (invalidProxy) {
            throw new DownloadException(DownloadError.UNHANDLED_ERROR,
                    "Failed to establish net connection.");
        }

        // A value of -1 means the length is unknown, and it stays -1. Example: a 206 with
        // Content-Length 4000 at resumeOffset 1000 gives a total of 5000.
        contentLength = connection.connection.getContentLength();
        if (contentLength != -1 && resumeOffset > 0) {
            // The reported length covers only the requested range
            contentLength += resumeOffset;
        }

        final String contentType = connection.connection.getContentType();
        if (contentType != null) {
            download.setContentType(contentType);
        }

        // Runs once the length and content type are recorded, before the body is read.
        onConnected();

        InputStream in = null;
        try {
            final String contentEncoding = connection.getHeaderField("Content-Encoding");
            if (!TextUtils.isEmpty(contentEncoding)) {
                // gzip and deflate bodies are decompressed while reading; identity, none or a
                // missing header read the raw stream; any other encoding fails.
                if (contentEncoding.equalsIgnoreCase("gzip")) {
                    in = new GZIPInputStream(connection.getInputStream());
                } else if (contentEncoding.equalsIgnoreCase("deflate")) {
                    in = new InflaterInputStream(connection.getInputStream());
                } else if (contentEncoding.equalsIgnoreCase("identity") ||
                           contentEncoding.equalsIgnoreCase("none")) {
                    in = connection.getInputStream();
                } else {
                    throw new DownloadException(DownloadError.UNSUPPORTED_CONTENT_ENCODING,
                                                "Unsupported Content-Encoding : " + contentEncoding);
                }
            } else {
                in = connection.getInputStream();
            }
            transferData(in);
        } catch (IOException e) {
            // I/O errors while transferring fail as UNHANDLED_ERROR; the finally block closes the
            // stream on every exit path.
            throw new DownloadException(DownloadError.UNHANDLED_ERROR, "IOException in transferData.");
        } finally {
            IoUtils.closeQuietly((Closeable) in);
        }
    }

    @Override
    protected void closeConnection() {
        if (connection != null) {
            connection.disconnect2();
        }
        connection = null;
    }
}
