/*
 * Click handler shared by the category buttons: it reads the tapped button's label, which holds
 * the category key, switches SearchEngineManager to that category with tracking on, and posts an
 * entry-point tap event.
 */
package unnamed;

import android.view.View;

import com.opera.android.search.NewSearchBar;

final class CategoryClickListener implements View.OnClickListener {
  final SearchCategoryBar bar;

  CategoryClickListener(SearchCategoryBar bar) {
    this.bar = bar;
  }

  @Override
  public final void onClick(View view) {
    // SearchCategoryBar attaches this listener only to NewSearchBar.CategoryView buttons, so the
    // cast holds.
    NewSearchBar.CategoryView categoryView = (NewSearchBar.CategoryView)view;
    String key = categoryView.label;
    SearchEngineManager.getInstance().setCategory(key, true);
    EventBus.dispatchEvent(new EntryPointTapEvent(EntryPoint.SEARCH_CATEGORY_SWITCH));
  }
}
