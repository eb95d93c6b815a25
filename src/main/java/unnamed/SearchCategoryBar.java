/*
 * Builds and maintains the row of category buttons. rebuildCategories inflates one button per
 * category key from SearchEngineManager, sizes each for both selection states, then marks the
 * manager's current key as selected. selectCategory keeps at most one button selected, tracks it
 * in the selected field and scrolls it into view. All buttons share one CategoryClickListener,
 * which routes taps back to the manager.
 */
package unnamed;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.custom_views.IndicatingHorizontalScrollView;
import com.opera.android.search.NewSearchBar;

import java.util.Locale;
import java.util.Set;

public final class SearchCategoryBar {
  final ViewGroup container;
  private NewSearchBar.CategoryView selected;

  public SearchCategoryBar(ViewGroup container) {
    this.container = container;
    rebuildCategories();
  }

  public final void selectCategory(String category) {
    NewSearchBar.CategoryView view = null;
    int childCount = container.getChildCount();
    for (int i = 0; i < childCount; i++) {
      NewSearchBar.CategoryView child = (NewSearchBar.CategoryView) container.getChildAt(i);
      // Matching ignores case and the first matching button wins; with no match, view stays null.
      if (child.label.equalsIgnoreCase(category)) {
        view = child;
        break;
      }
    }
    // Nothing happens when that button is already selected, so repeated calls do not scroll again.
    if (view != selected) {
      if (selected != null) {
        selected.setSelected(false);
      }
      selected = view;
      // With no match, the old button is cleared and nothing is selected or scrolled.
      if (view == null) {
        return;
      }
      view.setSelected(true);
      IndicatingHorizontalScrollView scrollView = (IndicatingHorizontalScrollView) container.getRootView().findViewById(R.id.category_chooser_container);
      Rect localRect = new Rect(0, 0, view.getWidth(), view.getHeight());
      // The rectangle is in the button's own coordinates, asking the scroll view to bring the
      // whole button on screen, with animation allowed.
      scrollView.requestChildRectangleOnScreen(view, localRect, false);
    }
  }

  public final void rebuildCategories() {
    // Old buttons are dropped so the rebuilt row reflects the manager's current key set.
    container.removeAllViews();
    CategoryClickListener listener = new CategoryClickListener(this);
    LayoutInflater inflater = LayoutInflater.from(container.getContext());
    for (String engineKey : (Set<String>)SearchEngineManager.getInstance().getKeys()) {
      String engineName = NewSearchBar.localize(engineKey, container.getResources());
      // Keys with no localized title get no button.
      if (engineName != null) {
        NewSearchBar.CategoryView view = (NewSearchBar.CategoryView)inflater.inflate(R.layout.search_category_button, container, false);
        view.label = engineKey;
        view.textView.setText(engineName.toUpperCase(Locale.getDefault()));
        view.setOnClickListener(listener);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Size the button for the wider of its selected and unselected states.
        boolean selected = view.selected;
        // Each pass measures the button's natural size.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        int width = view.getMeasuredWidth();
        view.setSelected(!selected);
        view.measure(spec, spec);
        int width2 = view.getMeasuredWidth();
        // The wider measurement becomes the fixed width, held in the reused spec variable; for
        // example, 80 unselected and 92 selected gives 92, so selecting a button never resizes it
        // or shifts its neighbours.
        spec = Math.max(width, width2);
        // Restores the inflated selection state after the second measurement.
        view.setSelected(selected);
        params.width = spec;
        view.setLayoutParams(params);
        container.addView(view);
      }
    }
    // Runs after all buttons exist, so the current key can be matched against them.
    selectCategory(SearchEngineManager.getInstance().currentKey);
    if (IoUtils.isRtl(container)) {
      // Deferred until after layout because the scroll offset depends on measured widths.
      ViewUtils.runAfterLayout(container, new ScrollToStartCallback(this));
    }
  }
}
