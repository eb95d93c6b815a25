/*
 * Timeout task posted by DelayedAction's constructor. When it fires it calls runOnce, which does
 * nothing if the action has already finished.
 */
package unnamed;

import com.opera.android.browser.BrowserFragment;

final class DelayedActionRunnable implements Runnable {
    final DelayedAction action;
    final BrowserFragment fragment;

    DelayedActionRunnable(DelayedAction delayedAction, BrowserFragment browserFragment) {
        this.action = delayedAction;
        this.fragment = browserFragment;
    }

    @Override
    public final void run() {
        this.action.runOnce();
    }
}
