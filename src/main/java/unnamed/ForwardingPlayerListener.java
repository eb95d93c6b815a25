/*
 * Passes each scroll and pull event straight to the ScrollAwareWebView under the web view's own
 * method names, doing no work itself.
 */
package unnamed;

public final class ForwardingPlayerListener extends NavigationBridgeBase {
	private final ScrollAwareWebView webView;

	public ForwardingPlayerListener(final ScrollAwareWebView webView) {
		this.webView = webView;
	}

	@Override
	public final void onPositionChanged(final int offset) {
		webView.onPullOffset(offset);
	}

	@Override
	public final void onShowAnimated(final boolean overScrolled, final int maxOffset, final int velocity) {
		webView.onOverScrollChanged(overScrolled, maxOffset, velocity);
	}

	@Override
	public final void onScroll(final int offset) {
		webView.onScrollPosition(offset);
	}

	@Override
	public final void onShow(final boolean overScrolledFromEnd, final int offset) {
		webView.onPullStateChanged(overScrolledFromEnd, offset);
	}

	@Override
	public final void onHideAnimated(final int length) {
		webView.onMaxScrollChanged(length);
	}

	@Override
	public final void onHide(final int height) {
		// The method names do not line up: onHide sets the spinner height, and onHideAnimated sets
		// the max scroll.
		webView.setSpinnerHeight(height);
	}
}
