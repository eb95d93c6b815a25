/*
 * Cache contract: look up a response by URL, or store one under a mode and return the response,
 * possibly wrapped.
 */
package unnamed;

public abstract class ResponseCache
{
    public abstract HttpResponse get(String url);

    public abstract HttpResponse put(String url, HttpResponse response, int cacheMode);
}
