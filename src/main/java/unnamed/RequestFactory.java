/*
 * Holds the cookie-aware sender and load tracker and builds SuggestionsRequest objects wired to
 * its queueing requester.
 */
package unnamed;

public final class RequestFactory {
    /**
     * Field initializers run before the constructor body, so this object and fetcher receive this
     * while cookies and state are still null.
     */
    final DiscoveryRequestFactory callbacks = new QueueingRequester(this, (byte)0);
    final DeferredRequestQueue fetcher = new DeferredRequestQueue(this);
    final CookieRequestSender cookies;
    private final LoadTimeTracker state;

    public RequestFactory(CookieRequestSender cookies, LoadTimeTracker state) {
        this.cookies = cookies;
        this.state = state;
    }

    public final SuggestionsRequest createRequest(ArticleBatch suggestionsListener, int tag, int categoryId, DiscoverKey key) {
        return new SuggestionsRequest(callbacks, state, suggestionsListener, tag, categoryId, key);
    }
}
