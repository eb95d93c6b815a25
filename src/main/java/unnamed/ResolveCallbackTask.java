package unnamed;

/**
 * Repeats resolveUrl once every instance it waited on has run it. Each run counts down by one.
 */
final class ResolveCallbackTask
        extends CountdownRunnable2 {
    final String url;
    final String alternateUrl;
    final UrlCallback callback;

    ResolveCallbackTask(int n, String string, String string2, UrlCallback title) {
        super(n);
        this.url = string;
        this.alternateUrl = string2;
        this.callback = title;
    }

    public final void run() {
        if (--this.remaining <= 0) {
            VideoStreamResolver.resolveUrl(this.url, this.alternateUrl, this.callback);
        }
    }
}
