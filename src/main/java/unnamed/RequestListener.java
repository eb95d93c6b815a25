package unnamed;

/**
 * Notified when a request leaves the native queue, either finished or removed.
 */
interface RequestListener
{
    void onRequestFinished(Request2 request);

    void onRequestRemoved(Request2 request);
}
