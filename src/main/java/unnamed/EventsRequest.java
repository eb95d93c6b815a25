/*
 * Immutable bundle of URL, content type, HTTP method code and response handler. EventsJsonRequest
 * reads these fields to send the request and to route its outcome.
 */
package unnamed;

public final class EventsRequest {
    final String url;
    final String contentType;
    final int method;
    final EventsResponseHandler handler;

    EventsRequest(String url, String contentType, int method, EventsResponseHandler handler) {
        this.url = url;
        this.contentType = contentType;
        this.method = method;
        this.handler = handler;
    }
}
