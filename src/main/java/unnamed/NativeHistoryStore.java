package unnamed;

import java.nio.charset.Charset;

public class NativeHistoryStore extends DeferredCallbackQueue {
    /**
     * Resolved once when the class loads; every Java platform supports UTF-8.
     */
    static final Charset UTF8 = Charset.forName("UTF-8");
    RequestListener store;

    public NativeHistoryStore() {
        super(16);
    }

    @Override
    protected final void deliver(Request2 cmd, String entryId) {
        // The request is built with this queue's handler and is not kept here.
        new NetworkRequest(this, this.handler, entryId, cmd);
    }

    @Override
    public final int getOrder() {
        return PairOrderConstants.PRIMARY;
    }

    private static native String b(long handle, String key);

    private static native void b(long handle, String key, String value);

    private static native void b(long handle, byte[] data);

    private static native long b(int id, String key, NetworkRequest request);

    static native void f(long handle);

    static native void g(long handle);

    static native long h(long handle);

    static native String[] j(long handle);

    static native byte[] i(long handle);
}
