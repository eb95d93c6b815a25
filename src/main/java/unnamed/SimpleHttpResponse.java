/*
 * Holds an HTTP response fully in memory. Its status, headers and body are fixed at construction,
 * and header names are lowercased so lookups ignore case.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class SimpleHttpResponse implements HttpResponse {
    private final int statusCode;

    private final Map headers;

    private final byte[] body;

    SimpleHttpResponse(int statusCode,
                       Map headers,
                       byte[] body) {
        this.statusCode = statusCode;
        this.headers = normalizeHeaders(headers);
        this.body = body;
    }

    /**
     * Copies headers with names lowercased in Locale.US. Null keys, such as HttpURLConnection's
     * status-line entry, are dropped. When two names differ only in case, the one iterated later
     * wins.
     */
    private static Map normalizeHeaders(java.util.Map headers) {
        Map result = new HashMap();
        if (headers != null) {
            java.util.Iterator getter = headers.entrySet().iterator();

            while(getter.hasNext()) {
                Map.Entry entry = (Map.Entry) getter.next();
                String key = (String) entry.getKey();
                if (key != null) {
                    result.put(key.toLowerCase(Locale.US), entry.getValue());
                }
            }
        }
        return result;
    }

    @Override
    public final int getStatusCode() {
        return this.statusCode;
    }

    @Override
    public final Map getHeaders() {
        return this.headers;
    }

    @Override
    public final String getHeader(String name) {
        // Returns the first value for the name, or null when the header is absent.
        List get = (List) this.headers.get(name.toLowerCase(Locale.US));
        return get != null ? (String) get.get(0) : null;
    }

    @Override
    public final long getContentLength() {
        return (long) this.body.length;
    }

    @Override
    public final InputStream getInputStream() {
        // An empty body gives null here and in getBody, and writeTo returns false.
        // getContentLength still reports 0.
        return this.body.length == 0 ? null : new ByteArrayInputStream(this.body);
    }

    @Override
    public final byte[] getBody() {
        return this.body.length == 0 ? null : this.body;
    }

    @Override
    public final boolean writeTo(OutputStream outputStream) throws IOException {
        if (this.body.length == 0) {
            return false;
        }
        outputStream.write(this.body);
        return true;
    }
}
