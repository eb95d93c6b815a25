/*
 * Runs the search for the typed text with the fragment's query, then closes the fragment.
 */
package unnamed;

import android.view.View;

import com.opera.android.search.NewSearchBar;

final class SearchClickListener implements View.OnClickListener {
	final SearchFragment fragment;

	SearchClickListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		// The input text becomes the second argument in both search paths.
		String metrics = fragment.searchInput.getText().toString();
		if (NewSearchBar.isEnabled()) {
			SearchEngineManager.getInstance();
			// With the new search bar, the search uses the source chosen in the fragment;
			// otherwise the third argument is null.
			SearchEngineManager.searchNative(fragment.query, metrics, fragment.category);
		} else {
			SearchEngineManager.getInstance().search(fragment.query, metrics, null);
		}
		fragment.dismissOnce();
	}
}
