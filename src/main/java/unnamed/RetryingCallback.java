/*
 * A request callback that completes its owning blocking request on success. On an error, it
 * re-enables the owner for another attempt while the request is not cancelled and is under the
 * attempt limit.
 */
package unnamed;

final class RetryingCallback extends HttpRequest {

    final BlockingRequest owner;

    private boolean cancelled;

    /**
     * Constructor.
     * 
     * @param owner The owner.
     * @param url The URL.
     */
    RetryingCallback(BlockingRequest owner, String url) {
        super(url);

        this.cancelled = false;
        this.owner = owner;
    }

    @Override
    protected final boolean onSuccess(HttpResponse response) {
        this.owner.cancelRetries();
        this.owner.response = response;
        // The response is stored before the countdown, so the thread waiting on the latch can read
        // it.
        this.owner.latch.countDown();

        return true;
    }

    @Override
    protected final void onError(String message) {
        this.owner.setEnabled(this.canRetryOnNetworkError());
    }

    @Override
    protected final boolean canRetryOnNetworkError() {
        // Each call uses up one attempt, even a call that returns false. Only the values 0 and 1
        // pass, so starting from 0, at most two calls return true.
        return !this.cancelled && (this.owner.attempts++) < 2;
    }

    @Override
    public final void cancel() {
        super.cancel();

        this.cancelled = true;
    }
}
