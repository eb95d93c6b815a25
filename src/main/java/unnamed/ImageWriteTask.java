/*
 * An HTTP request that copies the response body into a given stream and lets another thread block
 * until it finishes.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

final class ImageWriteTask extends HttpRequest {
    /**
     * Released once, by success or error, to wake awaitWrite.
     */
    private final CountDownLatch latch = new CountDownLatch(1);
    private final OutputStream output;
    private boolean success;

    protected ImageWriteTask(String url, OutputStream output) {
        super(url);
        this.output = output;
    }

    @Override
    protected final boolean onSuccess(HttpResponse response) throws IOException {
        response.writeTo(output);
        // success is set before the release, so the waiter reads true after await returns.
        success = true;
        latch.countDown();
        return true;
    }

    @Override
    protected final void onError(String errorMessage) {
        latch.countDown();
    }

    /**
     * Waits up to 10 s and returns whether the body was written. On timeout or interrupt, it
     * cancels the request and returns false.
     */
    public final boolean awaitWrite() {
        try {
            if (latch.await(10, TimeUnit.SECONDS)) {
                return success;
            }
        } catch (InterruptedException e) {
        }

        cancel();
        return false;
    }
}
