/*
 * Adapts an EventsRequest to HttpRequest. It sends the request's URL, content type and method with
 * a Basic Authorization header, and routes the response or the error to the request's
 * EventsResponseHandler.
 */
package unnamed;

import android.util.Base64;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

final class EventsJsonRequest extends HttpRequest {
    final EventsRequest request;
    private final int retries = 3;

    EventsJsonRequest(EventsRequest request) {
        super(request.url, request.contentType, request.method);
        this.request = request;
    }

    @Override
    protected final void addHeaders(RequestWriter writer) {
        try {
            // NO_WRAP keeps the header value on one line. UTF-8 is always available, so the catch
            // is not reached.
            writer.setHeader("Authorization", "Basic " + Base64.encodeToString("USERNAME:PASSWORD".getBytes("UTF-8"), Base64.NO_WRAP));
            // The base headers are added after Authorization.
            super.addHeaders(writer);
        } catch (UnsupportedEncodingException e) {
        }
    }

    @Override
    protected final boolean canRetryOnNetworkError() {
        // retries is fixed at 3, so this always returns true.
        return this.retries > 0;
    }

    @Override
    protected final boolean onSuccess(HttpResponse response) throws IOException {
        if (this.request.handler != null) {
            this.request.handler.onResponse(response);
        }
        // Returns true whatever the handler did with the response.
        return true;
    }

    @Override
    protected final void onError(String errorCode) {
        if (this.request.handler != null) {
            this.request.handler.onFailure();
        }
    }

    @Override
    protected final boolean shouldRetryAccepted() {
        if (this.request.handler != null) {
            EventsResponseHandler responseHandler2 = this.request.handler;
        }
        return true;
    }
}
