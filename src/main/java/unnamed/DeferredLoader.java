/*
 * Gate that calls BrowserActivity.finishDeferredLoad only when both run has been called and
 * another caller has set loaded. run checks for itself, so a caller that sets loaded after run
 * must call loadIfReady to finish.
 */
package unnamed;

final class DeferredLoader implements Runnable {
    private boolean started;
    final BrowserActivity browser;
    boolean loaded;

    private DeferredLoader(BrowserActivity browser) {
        this.browser = browser;
    }

    DeferredLoader(BrowserActivity browser, byte ignored) {
        this(browser);
    }

    @Override
    public final void run() {
        this.started = true;
        loadIfReady();
    }

    final void loadIfReady() {
        if (this.started && this.loaded) {
            BrowserActivity.finishDeferredLoad(this.browser);
        }
    }
}
