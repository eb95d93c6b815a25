/*
 * Task that dismisses the fragment's spinner whenever it runs, with no check of the spinner's
 * state, unlike FragmentIdleRunnable.
 */
package unnamed;

import com.opera.android.browser.BrowserFragment;

public final class FragmentRefreshRunnable implements Runnable {
    final BrowserFragment fragment;

    public FragmentRefreshRunnable(BrowserFragment browserFragment) {
        this.fragment = browserFragment;
    }

    @Override
    public final void run() {
        BrowserFragment.dismissSpinner(this.fragment);
    }
}
