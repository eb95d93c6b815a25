/*
 * Turns an HTTP outcome into an EventsCallback call. The response body is read fully into a string
 * and passed to onSuccess, while a missing body or a transport failure becomes onFailure.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

final class FetchResponseHandler extends EventsResponseHandler {
    private final EventsCallback callback;

    FetchResponseHandler(EventsCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(HttpResponse response) throws IOException {
        InputStream inputStream = response.getInputStream();
        // A response without a stream leaves content null and counts as a failure below.
        String content = inputStream == null ? null : IoUtils.readString(inputStream);
        // With no callback, both outcomes are dropped.
        if (this.callback != null) {
            if (content != null) {
                this.callback.onSuccess(content);
            } else {
                this.callback.onFailure();
            }
        }
    }

    @Override
    public final void onFailure() {
        if (this.callback != null) {
            this.callback.onFailure();
        }
    }
}
