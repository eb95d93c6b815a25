/*
 * Request queue that delivers each command as a NetworkRequest on the queue's handler. Native
 * calls open, configure, start and release a request through a long handle and read back its
 * headers, content length and body.
 */
package unnamed;

import java.nio.charset.Charset;

public class NativeHistoryStore extends DeferredCallbackQueue {
    static final Charset UTF8 = Charset.forName("UTF-8");
    RequestListener store;

    public NativeHistoryStore() {
        super(16);
    }

    @Override
    protected final void deliver(HttpRequest cmd, String entryId) {
        // Nothing here keeps the new request, so any work is done by its constructor.
        new NetworkRequest(this, this.handler, entryId, cmd);
    }

    /**
     * Requests through this stack always go straight to the server.
     */
    @Override
    public final int getState() {
        return ProxyState.DIRECT;
    }

    static native String nativeGetString(long handle, String key);

    static native void nativeSetString(long handle, String key, String value);

    static native void nativeSetBytes(long handle, byte[] data);

    /**
     * Returns the long handle that the other native methods take.
     */
    static native long nativeOpen(int method, String url, NetworkRequest request);

    static native void start(long handle);

    static native void release(long handle);

    static native long getContentLength(long handle);

    static native String[] getHeaderPairs(long handle);

    static native byte[] getBody(long handle);
}
