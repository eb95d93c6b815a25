package unnamed;

/**
 * Accepts requests and reports a state value. cancelByTag, despite its name, sets the tag that
 * requests are delivered with (the product version for the User-Agent); cacheable requests wait
 * until it is set.
 */
public interface RequestQueue
{
    void enqueue(HttpRequest request);

    void cancelByTag(String url);

    int getState();
}
