/*
 * Turns the callback-based ImageRequest into a blocking wait. execute enqueues a request with this
 * as its listener; when the request calls accept, the stream or null is stored and the FutureTask
 * is run, which calls call and completes with that value. await then returns it or throws
 * TimeoutException.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

final class StreamFetchTask implements ValueCallback2, Callable {
    private ByteArrayOutputStream result;
    private ImageRequest task;
    final ImageCacheManager owner;

    @Override
    public final void accept(Object result) {
        ByteArrayOutputStream stream = (ByteArrayOutputStream) result;
        if (stream == null) {
            this.result = null;
            future.run();
        } else {
            this.result = stream;
            future.run();
        }
    }

    @Override
    public final Object call() {
        return this.result;
    }

    private final FutureTask future;
    {
        // Built in an instance initializer, before the constructor body, with this as the
        // Callable.
        future = new FutureTask(this);
    }

    private String url;

    public StreamFetchTask(ImageCacheManager owner, String url) {
        this.owner = owner;

        this.url = url;
    }

    public final void execute() {
        this.task = new ImageRequest(this.url);
        ImageRequest request = this.task;
        request.listener = this;
        AppServices.getRequestQueue().enqueue(request);
    }

    /**
     * The timeout is fixed at 10; only the unit comes from the caller.
     */
    public final ByteArrayOutputStream await(TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return (ByteArrayOutputStream) this.future.get(10L, unit);
    }
}
