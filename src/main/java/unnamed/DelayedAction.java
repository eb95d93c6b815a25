/*
 * Base for a one-shot page transition step. The constructor arms a 1000 ms timeout on a Handler,
 * and whichever fires first, that timeout or a subclass trigger, calls runOnce.
 */
package unnamed;

import android.os.Handler;

import com.opera.android.browser.BrowserFragment;

public abstract class DelayedAction {

    final BrowserFragment fragment;

    private boolean finished;
    public PageDescriptor tab;
    /**
     * Bound to the Looper of the thread that constructs the action, so the timeout runs on that
     * thread.
     */
    protected final Handler handler = new Handler();
    protected Runnable timeoutRunnable;

    public DelayedAction(BrowserFragment browserFragment, PageDescriptor pageDescriptor) {
        this.fragment = browserFragment;
        this.tab = pageDescriptor;
        this.timeoutRunnable = new DelayedActionRunnable(this, browserFragment);
        this.handler.postDelayed(this.timeoutRunnable, 1000);
    }

    protected abstract void onExecute();

    public void onFinished(boolean completed) {
        this.handler.removeCallbacks(this.timeoutRunnable);
        this.finished = true;
    }

    protected final void runOnce() {
        // The finished flag turns later triggers into no-ops. onFinished(false) runs before
        // onExecute, so the pending timeout is removed first.
        if (!this.finished) {
            onFinished(false);
            onExecute();
        }
    }
}
