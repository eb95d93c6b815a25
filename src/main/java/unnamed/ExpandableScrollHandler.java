/*
 * Maps one scroll position onto the expandable view: the first spinnerHeight pixels are covered by
 * translating the view down, and the rest by scrolling the page.
 */
package unnamed;

final class ExpandableScrollHandler extends ScrollHandler {
  final ExpandableWebView view;
  ExpandableScrollHandler(ExpandableWebView view) {
    super(view);
    this.view = view;
  }

  @Override
  public final int getScrollPosition() {
    return view.computeVerticalScrollOffset();
  }

  @Override
  public final void setScrollPosition(int position) {
    // Example with spinnerHeight 100: position 250 scrolls the page to 150 with no translation,
    // while position 40 keeps the page at 0 and translates the view down by 60.
    if (position >= view.spinnerHeight) {
      super.setScrollPosition(position - view.spinnerHeight);
      view.setTranslationY(0);
    } else {
      super.setScrollPosition(0);
      view.setTranslationY(view.spinnerHeight - position);
      if (position == 0) {
        // Position 0 means the header is fully shown, so the toolbar is made visible.
        ToolbarVisibilityManager.setVisible(true);
      }
    }
  }

  @Override
  public final void onDragEnd() {
    super.onDragEnd();
    view.setTopMargin(view.translationTarget);
    // In overscroll the view is marked as flinging so TouchTracker keeps applying offsets.
    // Otherwise the remaining translation is turned into page scroll, and suppressScrollEvent
    // flags the scroll this causes.
    if (view.scrollState == ScrollState.OVERSCROLL) {
      view.isFlinging = true;
    } else {
      view.suppressScrollEvent = true;
      view.scrollBy(0, view.translationTarget - (int) view.translationOffset);
      view.setTranslationY(0);
    }
  }
}
