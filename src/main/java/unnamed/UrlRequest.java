package unnamed;

import com.opera.android.net.FetchRequest;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Performs the HTTP fetch of a FetchRequest that native code started. run() blocks, so it runs off
 * the main thread; it reports through FetchRequest's notify helpers, which hand the progress to the
 * main thread, where native code is told.
 */
public final class UrlRequest implements Runnable {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final FetchRequest request;
    private final String url;
    private final boolean stopOnRedirect;
    private volatile boolean cancelled;
    private volatile HttpConnection connection;

    public UrlRequest(FetchRequest request, String url, boolean stopOnRedirect) {
        this.request = request;
        this.url = url;
        this.stopOnRedirect = stopOnRedirect;
    }

    /**
     * Stops the fetch; a transfer in progress ends with the connection. Nothing more is reported.
     */
    public final void cancel() {
        this.cancelled = true;
        HttpConnection connection = this.connection;
        if (connection != null) {
            connection.disconnect2();
        }
    }

    @Override
    public final void run() {
        if (this.cancelled) {
            return;
        }
        InputStream input = null;
        try {
            HttpConnection connection = HttpConnection.open(new URL(this.url));
            this.connection = connection;
            int method = FetchRequest.getRequestMethod(this.request);
            switch (method) {
                case HttpMethod.POST:
                    connection.setRequestMethod2("POST");
                    break;
                case HttpMethod.PUT:
                    connection.setRequestMethod2("PUT");
                    break;
                case HttpMethod.DELETE:
                    connection.setRequestMethod2("DELETE");
                    break;
                case HttpMethod.HEAD:
                    connection.setRequestMethod2("HEAD");
                    break;
            }
            // With stopOnRedirect a 3xx response is reported as it is, location header included.
            connection.setFollowRedirects(!this.stopOnRedirect);
            connection.disableCache();
            Map extraHeaders = FetchRequest.getExtraRequestHeaders(this.request);
            if (extraHeaders != null) {
                for (Map.Entry header : (Iterable<Map.Entry>) extraHeaders.entrySet()) {
                    connection.setRequestHeader((String) header.getKey(), (String) header.getValue());
                }
            }
            // The text that comes with the upload data is its content type.
            byte[] body = FetchRequest.getUploadData(this.request);
            String contentType = FetchRequest.getUploadDataText(this.request);
            if (body != null) {
                if (contentType != null) {
                    connection.setRequestHeader("Content-Type", contentType);
                }
                connection.enableOutput();
                connection.setFixedLengthStreaming(body.length);
            }
            connection.connect();
            if (body != null) {
                OutputStream output = connection.getOutputStream();
                try {
                    output.write(body);
                } finally {
                    IoUtils.closeQuietly(output);
                }
            }

            int responseCode = connection.getResponseCode2();
            // Header names and values as alternating entries; the status line, which has no
            // name, is left out.
            List<String> headers = new ArrayList<String>();
            for (Map.Entry<String, List<String>> field
                    : connection.connection.getHeaderFields().entrySet()) {
                if (field.getKey() != null) {
                    for (String value : field.getValue()) {
                        headers.add(field.getKey());
                        headers.add(value);
                    }
                }
            }
            if (this.cancelled) {
                return;
            }
            FetchRequest.notifyResponseStarted(this.request, responseCode,
                    responseCode >= 200 && responseCode < 300,
                    headers.toArray(new String[headers.size()]));
            FetchRequest.notifyContentLength(this.request, connection.connection.getContentLength());

            try {
                input = connection.getInputStream();
            } catch (IOException e) {
                // Error statuses have their body on the error stream.
                input = connection.getErrorStream2();
            }
            if (input != null) {
                byte[] buffer = new byte[4096];
                int count;
                while (!this.cancelled && (count = input.read(buffer)) > 0) {
                    FetchRequest.notifyDataChunk(this.request, buffer, count);
                }
            }
            if (!this.cancelled) {
                FetchRequest.notifyCanceled(this.request);
            }
        } catch (IOException e) {
            if (!this.cancelled) {
                FetchRequest.notifyAborted(this.request);
            }
        } finally {
            IoUtils.closeQuietly(input);
            if (this.connection != null) {
                this.connection.disconnect2();
            }
        }
    }
}
