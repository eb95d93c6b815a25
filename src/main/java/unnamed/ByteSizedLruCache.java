package unnamed;

import android.support.v4.util.LruCache;

final class ByteSizedLruCache extends LruCache
{
    final MemoryResponseCache owner;

    ByteSizedLruCache(MemoryResponseCache outer)
    {
        // Passes 51200 to the LruCache constructor.
        super(51200);
        this.owner = outer;
    }

    // Entries are weighed by their body size in bytes.
    @Override
    protected final int sizeOf(Object key, Object value)
    {
        // An unknown content length of -1 is weighed as 0.
        return Math.max(0, (int)((HttpResponse)value).getContentLength());
    }
}
