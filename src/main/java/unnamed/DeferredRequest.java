package unnamed;

/**
 * Keeps one request's dispatch arguments until DeferredRequestQueue.flush() runs it, passing them to send
 * in the order they were received.
 */
final class DeferredRequest implements Runnable {
    final QueueingRequester outer;
    final RequestConfig request;
    final int priority;
    final long timestamp;

    DeferredRequest(QueueingRequester outer, RequestConfig request, int priority, long timestamp) {
        this.outer = outer;
        this.request = request;
        this.priority = priority;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        CookieRequestSender cookies = this.outer.owner.cookies;
        CookieRequestSender.send(this.request, this.priority, this.timestamp);
    }
}
