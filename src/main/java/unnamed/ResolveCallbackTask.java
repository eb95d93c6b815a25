/*
 * Re-runs VideoStreamResolver.resolveUrl after every resolver it was queued on has run it.
 */
package unnamed;

final class ResolveCallbackTask
        extends CountdownRunnable2 {
    final String url;
    final String alternateUrl;
    final UrlCallback callback;

    ResolveCallbackTask(int runs, String videoUrl, String fallbackUrl, UrlCallback urlCallback) {
        super(runs);
        this.url = videoUrl;
        this.alternateUrl = fallbackUrl;
        this.callback = urlCallback;
    }

    public final void run() {
        // Each run decrements the shared count. For example, with runs=2 the first run leaves 1
        // and only the second run re-resolves.
        if (--this.remaining <= 0) {
            VideoStreamResolver.resolveUrl(this.url, this.alternateUrl, this.callback);
        }
    }
}
