package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class CachedResponseWrapper implements HttpResponse
{
    private final HttpResponse delegate;
    private final Map headers;

    CachedResponseWrapper(HttpResponse source, long maxAgeSeconds)
    {
        this.delegate = source;
        this.headers = new HashMap();

        // Keys are matched exactly, so only lowercase spellings of these headers are dropped.
        Set<String> skipKeys = new HashSet<String>();
        skipKeys.add("cache-control");
        skipKeys.add("pragma");
        skipKeys.add("expires");

        Iterator iterator = source.getHeaders().entrySet().iterator();

        while (iterator.hasNext()) {

            Map.Entry header = (Map.Entry)iterator.next();
            if (!skipKeys.contains(header.getKey()))
                this.headers.put(header.getKey(), header.getValue());
        }

        // With maxAgeSeconds 3600 the value becomes the single entry "max-age=3600", replacing any
        // freshness rule the source declared.
        this.headers.put("cache-control", Collections.singletonList("max-age=" + maxAgeSeconds));

        // An existing date is kept; otherwise the current time is stamped, formatted by
        // HttpDate.format.
        if (!this.headers.containsKey("date"))
            this.headers.put("date", Collections.singletonList(HttpDate.format(new Date())));
    }

    @Override
    public final int getStatusCode()
    {
        return this.delegate.getStatusCode();
    }

    @Override
    public final Map getHeaders()
    {
        // Returns the wrapper's own map, so a caller's changes are seen by later getHeader calls.
        return this.headers;
    }

    @Override
    public final String getHeader(String key)
    {
        // The lookup key is lowercased, and only the first value of a repeated header is returned.
        List values = (List)this.headers.get(key.toLowerCase(Locale.US));
        return values != null ? (String)values.get(0) : null;
    }

    @Override
    public final long getContentLength()
    {
        return this.delegate.getContentLength();
    }

    @Override
    public final InputStream getInputStream()
    {
        return this.delegate.getInputStream();
    }

    @Override
    public final byte[] getBody()
    {
        return this.delegate.getBody();
    }

    @Override
    public final boolean writeTo(OutputStream out) throws IOException
    {
        return this.delegate.writeTo(out);
    }
}
