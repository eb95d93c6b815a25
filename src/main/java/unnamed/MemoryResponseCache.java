/*
 * In-memory response cache keyed by string. ByteSizedLruCache caps it at 51200 bytes of body and
 * evicts the least recently used entries. get drops entries that IoUtils.isExpired reports. put
 * uses the mode to pick whether to store and whether to rewrite the caching headers first.
 */
package unnamed;

import android.support.v4.util.LruCache;

public final class MemoryResponseCache extends ResponseCache
{
    private final LruCache cache;
    private final long maxAgeSeconds;

    public MemoryResponseCache()
    {
        this.maxAgeSeconds = 3600L;
        this.cache = new ByteSizedLruCache(this);
    }

    @Override
    public final HttpResponse get(String key)
    {
        // Locks on the cache so the read, the expiry check and the removal happen together.
        synchronized (this.cache) {

            HttpResponse result = (HttpResponse)this.cache.get(key);
            if (result == null) {
                result = null;
            } else {
                if (IoUtils.isExpired(result))
                {
                    cache.remove(key);
                    result = null;
                }
            }

            return result;
        }
    }

    @Override
    public final HttpResponse put(String key, HttpResponse response, int networkMode)
    {
        // networkMode must be 1 or more. ModeIndexMap turns it into case 1 NONE, 2 MAX_AGE, 3
        // STORE_UNCHANGED or 4 STORE; unmapped modes read 0 and land in default.
        switch (ModeIndexMap.indexMap[networkMode - 1]) {
            case 1:
                return response;
            case 2:
                // There is no break, so the wrapped response falls into default and is stored with
                // max-age=3600.
                if (this.maxAgeSeconds > 0L)
                    response = new CachedResponseWrapper(response, this.maxAgeSeconds);
                else
                    return response;

            default:
                // A content length above cache.maxSize() skips storing, but the response is still
                // returned. Stored entries become InMemoryResponse.
                if (response.getContentLength() <= this.cache.maxSize()) {
                    if (!(response instanceof InMemoryResponse))
                        response = new InMemoryResponse(response);

                    this.cache.put(key, response);
                }

                return response;
        }
    }
}
