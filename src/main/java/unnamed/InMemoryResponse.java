/*
 * Snapshot of another response taken at construction. Status, header map and body bytes are read
 * once and held, so they stay readable after the source is released. Length, stream and writeTo
 * are all derived from the stored bytes. MemoryResponseCache stores its entries in this form.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class InMemoryResponse implements HttpResponse
{
    private final int status;
    private final Map headers;
    private final byte[] body;

    InMemoryResponse(HttpResponse source)
    {
        this.status = source.getStatusCode();
        // The source's map object is kept rather than rebuilt; NetworkRequest builds a new map on
        // each call, so a snapshot of it stands apart.
        this.headers = source.getHeaders();
        this.body = source.getBody();
    }

    @Override
    public final int getStatusCode()
    {
        return this.status;
    }

    @Override
    public final Map getHeaders()
    {
        return this.headers;
    }

    @Override
    public final String getHeader(String key)
    {
        List values = (List)this.headers.get(key.toLowerCase(Locale.US));
        return values != null ? (String)values.get(0) : null;
    }

    @Override
    public final long getContentLength()
    {
        // A null body gives -1, which ByteSizedLruCache weighs as 0.
        return this.body != null ? this.body.length : -1L;
    }

    @Override
    public final InputStream getInputStream()
    {
        // Each call returns a fresh stream starting at the first byte.
        return this.body != null ? new ByteArrayInputStream(this.body) : null;
    }

    @Override
    public final byte[] getBody()
    {
        return this.body;
    }

    @Override
    public final boolean writeTo(OutputStream out) throws IOException
    {
        boolean result;
        if (this.body != null) {
            out.write(this.body);
            result = true;
        } else {
            result = false;
        }

        return result;
    }
}
