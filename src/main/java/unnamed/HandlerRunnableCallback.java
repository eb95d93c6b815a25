/*
 * Runs a posted task early when the request arrives. Pending posts of the runnable are first
 * removed from the handler, so it does not also run later from the queue.
 */
package unnamed;

import android.os.Handler;

import com.opera.android.browser.BrowserFragment;

public final class HandlerRunnableCallback implements PopupRequest {
    final BrowserFragment fragment;
    final Handler handler;
    final Runnable runnable;

    public HandlerRunnableCallback(BrowserFragment browserFragment, Handler handler, Runnable runnable) {
        this.fragment = browserFragment;
        this.handler = handler;
        this.runnable = runnable;
    }

    @Override
    public final void onRequest() {
        this.handler.removeCallbacks(this.runnable);
        this.runnable.run();
    }
}
