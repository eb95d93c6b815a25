/*
 * The scroll host for TitleBarWebView, whose header scrolls with the content. Its position is the
 * plain scrollY, and its range includes spinnerHeight.
 */
package unnamed;

final class TitleBarScrollHandler extends ScrollHandler {
  final TitleBarWebView view;
  TitleBarScrollHandler(TitleBarWebView view) {
    super(view);
    this.view = view;
  }

  @Override
  public final int getScrollPosition() {
    return view.getScrollY();
  }

  @Override
  public final void setScrollPosition(int position) {
    super.setScrollPosition(position);
    // At position 0 the header is fully in view, so the toolbar is shown.
    if (position == 0) {
      ToolbarVisibilityManager.setVisible(true);
    }
  }

  @Override
  public final int getScrollRange() {
    return super.getScrollRange() + view.spinnerHeight;
  }
}
