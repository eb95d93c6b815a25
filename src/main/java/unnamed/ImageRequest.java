/*
 * HTTP request that buffers the whole response body in memory and hands it to listener, or hands
 * null on error.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ImageRequest extends HttpRequest {
    private static final String TAG = ImageRequest.class.getSimpleName();

    ValueCallback2 listener;

    public ImageRequest(String url) {
        super(url);
    }

    @Override
    protected final boolean onSuccess(HttpResponse response) throws IOException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        response.writeTo(stream);
        if (this.listener != null) {
            this.listener.accept(stream);
        }
        return true;
    }

    @Override
    protected final void onError(String error) {
        if (this.listener != null) {
            this.listener.accept(null);
        }
    }

    @Override
    public String toString() {
        return this.url;
    }
}
