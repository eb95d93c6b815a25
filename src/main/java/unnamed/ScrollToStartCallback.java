/*
 * Runnable posted after layout that scrolls the category chooser to an x offset equal to its first
 * child's width, which the scroll view clamps to its far end; SearchCategoryBar posts it when the
 * layout is right-to-left.
 */
package unnamed;

import android.view.View;
import android.widget.HorizontalScrollView;

final class ScrollToStartCallback implements Runnable {
  final SearchCategoryBar bar;

  ScrollToStartCallback(SearchCategoryBar bar) {
    this.bar = bar;
  }

  @Override
  public final void run() {
    HorizontalScrollView categoryScrollView = (HorizontalScrollView)bar.container.getRootView().findViewById(R.id.category_chooser_container);
    View child = categoryScrollView.getChildAt(0);
    int scrollTo = child.getWidth();
    categoryScrollView.scrollTo(scrollTo, 0);
  }
}
