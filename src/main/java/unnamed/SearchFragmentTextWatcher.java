/*
 * Keeps the search button enabled only while the input has text.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class SearchFragmentTextWatcher implements TextWatcher {
	final SearchFragment fragment;

	SearchFragmentTextWatcher(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onTextChanged(CharSequence text, int start, int before, int count) {
		// Runs on every edit, so deleting the last character disables the button and typing one
		// enables it.
		fragment.searchButton.setEnabled(!TextUtils.isEmpty(text.toString()));
	}

	@Override
	public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
	}

	@Override
	public final void afterTextChanged(Editable text) {
	}
}
