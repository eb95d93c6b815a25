package unnamed;

import com.opera.android.browser.BrowserFragment;

/**
 * Switches from the current page to target. It ends when showPage's callback fires or the 1000 ms
 * timeout in DelayedAction runs, whichever comes first.
 */
public final class DelayedNavigateAction extends DelayedAction {

    final BrowserFragment fragment2;

    final boolean animate;

    final PageDescriptor tab2;

    public DelayedNavigateAction(BrowserFragment browserFragment, PageDescriptor current, PageDescriptor target, boolean animate) {
        super(browserFragment, current);
        this.fragment2 = browserFragment;
        this.tab2 = target;
        this.animate = animate;
        // All fields are assigned before this call, since the callback it receives ends in
        // runOnce, which reads them.
        BrowserFragment.showPage(this.fragment2, new DelayedNavigateCallback(this), this.tab2.pageType);
    }

    @Override
    protected final void onExecute() {
        // GLUI descriptors have a null page, so requestFocus() is skipped for them, and also while
        // an edit text holds focus.
        if (!AppSettings.isEditTextFocused(this.fragment2.getActivity().getWindow()) && this.tab.pageType != PageType.GLUI) {
            this.tab.page.requestFocus();
        }
        BrowserFragment browserFragment = this.fragment2;
        BrowserFragment.revealPage(this.tab.page, this.tab.pageType);
        BrowserFragment dismissingFragment = this.fragment2;
        BrowserFragment.dismissOverlay(BrowserFragment.getCurrentStateOf(this.fragment2).errorPage);
        BrowserFragment.applyState(this.fragment2, this.tab);
        BrowserFragment.clearTransition(this.fragment2);
    }

    @Override
    public final void onFinished(boolean completed) {
        super.onFinished(completed);
        // runOnce passes false here, so the target page view is deactivated only when another
        // caller finishes with true.
        if (completed) {
            BrowserFragment.hidePageViewFor(this.fragment2, this.tab2.page, this.tab2.pageType, this.animate);
        }
    }
}
