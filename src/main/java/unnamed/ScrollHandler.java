/*
 * The base scroll host for a ScrollAwareWebView. It maps positions to scrollTo, converts
 * invalidation rectangles into the view's scrolled coordinates, and hides the toolbar when a drag
 * begins. Subclasses override the position, range and drag-end behaviour.
 */
package unnamed;

public abstract class ScrollHandler implements ScrollHost {
  final ScrollAwareWebView webView;

  protected ScrollHandler(ScrollAwareWebView view) {
    webView = view;
  }

  @Override
  public final void onScrollStart() {
    webView.flingScroll(0, 0);
  }

  @Override
  public void setScrollPosition(int position) {
    webView.scrollTo(webView.getScrollX(), position);
  }

  @Override
  public final void invalidateArea(int left, int top, int right, int bottom) {
    // Example: with view top 50 and scrollY 200, a top of 60 becomes 210 in content coordinates.
    webView.invalidate(webView.getScrollX() + left, top - webView.getTop() + webView.getScrollY(),
        webView.getScrollX() + right, bottom - webView.getTop() + webView.getScrollY());
  }

  @Override
  public int getScrollRange() {
    // The range is what can still be scrolled: total range minus the visible extent.
    return webView.computeVerticalScrollRange() - webView.computeVerticalScrollExtent();
  }

  @Override
  public void onDragEnd() {
    // no-op
  }

  @Override
  public final void onDragBegin() {
    ToolbarVisibilityManager.hide();
  }
}
