/*
 * Runnable that reports an error message to a ResponseListener; CachingResponseHandler posts it to
 * the main-thread handler.
 */
package unnamed;

final class ErrorNotifier
    implements Runnable
{

    private final ResponseListener listener;
    private final String message;

    ErrorNotifier(ResponseListener listener, String message)
    {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public final void run()
    {
        listener.onError(message);
    }
}
