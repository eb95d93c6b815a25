/*
 * Notified by NetworkRequest: finished on an HTTP status, removed on a status of 0 or below.
 */
package unnamed;

interface RequestListener
{
    void onRequestFinished(HttpRequest request);

    void onRequestRemoved(HttpRequest request);
}
