package unnamed;

import com.opera.android.browser.BrowserFragment;

/**
 * Like DelayedNavigateAction, but it deactivates and then hides page views instead of revealing
 * them, and it has no pre-draw wait.
 */
public final class DelayedReloadAction extends DelayedAction {

    final boolean animate;

    final BrowserFragment fragment4;

    final PageDescriptor tab4;

    public DelayedReloadAction(BrowserFragment browserFragment, PageDescriptor current, PageDescriptor target, boolean animate) {
        super(browserFragment, current);
        this.fragment4 = browserFragment;
        this.tab4 = target;
        this.animate = animate;
        // Fields are set first because the callback ends in runOnce, which reads them.
        BrowserFragment.showPage(this.fragment4, new DelayedReloadCallback(this), this.tab4.pageType);
    }

    @Override
    protected final void onExecute() {
        // GLUI descriptors have a null page, so requestFocus() is skipped for them, as it is while
        // an edit text is focused.
        if (!AppSettings.isEditTextFocused(this.fragment4.getActivity().getWindow()) && this.tab.pageType != PageType.GLUI) {
            this.tab.page.requestFocus();
        }
        BrowserFragment.hidePageViewFor(this.fragment4, BrowserFragment.getCurrentStateOf(this.fragment4).page, BrowserFragment.getCurrentStateOf(this.fragment4).pageType, this.animate);
        BrowserFragment browserFragment2 = this.fragment4;
        BrowserFragment.hidePageView(BrowserFragment.getCurrentStateOf(this.fragment4).page, BrowserFragment.getCurrentStateOf(this.fragment4).pageType);
        BrowserFragment.applyState(this.fragment4, this.tab);
        BrowserFragment.clearTransition(this.fragment4);
    }

    @Override
    public final void onFinished(boolean completed) {
        super.onFinished(completed);
        // runOnce passes false, so this branch runs only when another caller reports completion.
        if (completed) {
            BrowserFragment.hidePageViewFor(this.fragment4, this.tab4.page, this.tab4.pageType, this.animate);
            BrowserFragment browserFragment = this.fragment4;
            BrowserFragment.hidePageView(this.tab4.page, this.tab4.pageType);
        }
    }
}
