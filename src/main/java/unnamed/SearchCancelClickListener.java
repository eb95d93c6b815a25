package unnamed;

import android.view.View;

/**
 * Closes the fragment as the search button does after searching, but starts no search.
 */
final class SearchCancelClickListener implements View.OnClickListener {
	final SearchFragment fragment;

	SearchCancelClickListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.dismissOnce();
	}
}
