/*
 * Tracks the vertical shift of ExpandableWebView during a gesture. onTouchEvent sets the baseline
 * and the isTracking flag, and currentOffset gives the view's top plus its translation.
 */
package unnamed;

final class TouchTracker {
  boolean isTracking;
  int lastOffset;
  final ExpandableWebView view;

  TouchTracker(ExpandableWebView view) {
    this.view = view;
  }

  final int currentOffset() {
    return view.getTop() + (int) view.getTranslationY();
  }

  final void applyOffset(int offset) {
    // During a touch or a fling, a new pull offset also scrolls the page by the change in
    // translation. Example: translation 60 and offset 20 scroll by -40.
    if (isTracking || view.isFlinging) {
      view.suppressScrollEvent = true;
      view.scrollBy(0, offset - (int) view.getTranslationY());
    }
  }
}
