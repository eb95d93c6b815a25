/*
 * Pairs a stream URL with the callback waiting on it until the video info arrives.
 */
package unnamed;

final class PendingRequest {
    public final String url;
    public final UrlCallback callback;

    PendingRequest(String string, UrlCallback title) {
        this.url = string;
        this.callback = title;
    }

}
