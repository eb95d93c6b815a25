/*
 * Transition step that waits for the next pre-draw of a view tree, with DelayedAction's 1000 ms
 * timeout as the fallback. On the first pre-draw, PreDrawListener swaps the timeout for an
 * immediate post. runOnce then hides the current page view, applies the new state and clears the
 * transition.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.opera.android.browser.BrowserFragment;

public final class PreDrawDelayedAction extends DelayedAction {
    final boolean animate;

    final BrowserFragment fragment3;

    private ViewTreeObserver.OnPreDrawListener listener;

    final ViewTreeObserver observer;

    final PageDescriptor tab3;

    public PreDrawDelayedAction(BrowserFragment browserFragment, PageDescriptor current, ViewTreeObserver viewTreeObserver, PageDescriptor target, boolean animate) {
        super(browserFragment, current);
        this.fragment3 = browserFragment;
        this.observer = viewTreeObserver;
        this.tab3 = target;
        this.animate = animate;
        // A dead observer gets no listener, so only the timeout can trigger the action.
        if (this.observer.isAlive()) {
            this.listener = new PreDrawListener(this);
            this.observer.addOnPreDrawListener(this.listener);
        }
    }

    @Override
    protected final void onExecute() {
        BrowserFragment.hidePageViewFor(this.fragment3, BrowserFragment.getCurrentStateOf(this.fragment3).page, BrowserFragment.getCurrentStateOf(this.fragment3).pageType, this.animate);
        BrowserFragment.applyState(this.fragment3, this.tab);
        BrowserFragment.clearTransition(this.fragment3);
    }

    @Override
    public final void onFinished(boolean completed) {
        super.onFinished(completed);
        // The listener is removed on every finish, including the false one from runOnce, so it
        // stops receiving pre-draw calls.
        removePreDrawListener();
        if (completed) {
            BrowserFragment browserFragment = this.fragment3;
            BrowserFragment.dismissOverlay(this.tab3.errorPage);
            BrowserFragment browserFragment2 = this.fragment3;
            BrowserFragment.revealPage(BrowserFragment.getCurrentStateOf(this.fragment3).page, BrowserFragment.getCurrentStateOf(this.fragment3).pageType);
        }
    }

    final void removePreDrawListener() {
        if (this.listener != null) {
            // ViewTreeObserver throws when used after it is no longer alive. The reference is
            // dropped either way, so a second call does nothing.
            if (this.observer.isAlive()) {
                this.observer.removeOnPreDrawListener(this.listener);
            }
            this.listener = null;
        }
    }
}
