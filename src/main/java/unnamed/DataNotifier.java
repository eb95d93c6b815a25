/*
 * Holds one response's body, status code, MIME type, headers and charset so that run() can pass
 * them, in that order and as the same references, to the listener's onData.
 */
package unnamed;

/**
 * Runnable posted to the main handler, so listener.onData runs on the main thread.
 */
final class DataNotifier
    implements Runnable
{

    private final ResponseListener listener;
    private final byte[] body;
    private final int statusCode;
    private final String mimeType;
    private final String[] headers;
    private final String charset;

    DataNotifier(ResponseListener listener, byte[] body, int statusCode, String mimeType, String[] headers, String charset)
    {
        this.listener = listener;
        this.body = body;
        this.statusCode = statusCode;
        this.mimeType = mimeType;
        this.headers = headers;
        this.charset = charset;
    }

    @Override
    public final void run()
    {
        // The values are read only here, so whichever thread executes this runnable is the thread
        // onData runs on.
        listener.onData(body, statusCode, mimeType, headers, charset);
    }
}
