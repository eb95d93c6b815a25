package unnamed;

/**
 * Accepts requests, cancels them by tag and reports a state value.
 */
public interface RequestQueue
{
    void enqueue(Request2 request);

    void cancelByTag(String url);

    int getState();
}
