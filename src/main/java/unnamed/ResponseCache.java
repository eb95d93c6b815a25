package unnamed;

/**
 * Stores responses by URL; put returns the response that callers should use.
 */
public abstract class ResponseCache
{
    public abstract Response2 get(String url);

    public abstract Response2 put(String url, Response2 response, int cacheMode);
}
