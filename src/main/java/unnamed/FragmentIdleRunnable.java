/*
 * Task that hides the fragment's spinner at once when it runs, but only if isSpinnerShown reports
 * false at that moment.
 */
package unnamed;

import com.opera.android.browser.BrowserFragment;

public final class FragmentIdleRunnable implements Runnable {
    final BrowserFragment fragment;

    public FragmentIdleRunnable(BrowserFragment browserFragment) {
        this.fragment = browserFragment;
    }

    @Override
    public final void run() {
        if (!BrowserFragment.isSpinnerShown(this.fragment)) {
            BrowserFragment.hideSpinnerNow(this.fragment);
        }
    }
}
