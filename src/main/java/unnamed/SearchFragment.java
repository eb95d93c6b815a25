/*
 * Search screen fragment holding a query, the editable text and a chosen search source. Its values
 * come from arguments or saved state under the keys "query", "title" and "category". The click,
 * text and picker listeners read and write its query, category, searchInput and searchButton
 * fields. When the new search bar is on, a label opens a source picker, and onItemSelected maps
 * the chosen position back to an engine key.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.opera.android.search.NewSearchBar;

import java.util.ArrayList;
import java.util.Set;

public final class SearchFragment extends BaseFragment implements AdapterView.OnItemSelectedListener {
	String query;
	String category;

	EditText searchInput;
	private View cancelButton;
	View searchButton;

	private TextView sourceLabel;

	public static SearchFragment newInstance(String query, String category) {
		SearchFragment transition = new SearchFragment();

		Bundle args = new Bundle();
		args.putString("query", query);
		// The category argument is stored under "title" and later becomes the input text, while
		// "category" gets the default engine key.
		args.putString("title", category);
		args.putString("category", SearchEngineManager.getInstance().getDefaultKey());

		transition.setArguments(args);
		return transition;
	}

	public SearchFragment() {
		super(R.layout.searchbar, 2131558502, false);

		fragmentCallbacks.showDivider = false;
		disposables.detectHardwareLayer();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		// The edit layout is inflated into the base class's contentContainer, and its views are
		// looked up there.
		inflater.inflate(R.layout.options_editlayout, contentContainer);

		searchInput = (EditText) contentContainer.findViewById(R.id.optionsEditSearch);
		sourceLabel = (TextView) contentContainer.findViewById(R.id.sourceLabel);

		// Without saved state the values come from getArguments(), which must carry the same "query",
		// "title" and "category" keys that onSaveInstanceState writes.
		if (savedInstanceState == null) savedInstanceState = getArguments();
		// Saved state wins over the arguments.
		query = savedInstanceState.getString("query");
		searchInput.setText(savedInstanceState.getString("title"));
		category = savedInstanceState.getString("category");

		// The watcher is added after setText, so the initial text does not pass through it.
		searchInput.addTextChangedListener(new SearchFragmentTextWatcher(this));

		if (NewSearchBar.isEnabled()) {
			Set set = SearchEngineManager.getInstance().getKeys();
			ArrayList list = new ArrayList(set.size());
			int selectedSource = 0;
			int i = 0;
			// Labels follow the set's iteration order. selectedSource is the index of the current
			// category, or 0 if it is not among the keys. For keys a, b, c and category b, it
			// becomes 1.
			for (String source : (Set<String>) set) {
				if (source.equals(category)) {
					selectedSource = i;
				}
				list.add(NewSearchBar.localize(source, getResources()));
				i++;
			}

			sourceLabel.setOnClickListener(new SourcePickerListener(this, list));

			// A direct call with a null parent and view sets the category and label; an unknown
			// category falls back to the first key.
			onItemSelected(null, null, selectedSource, 0);
		} else {
			// Without the new search bar, the label is hidden and the category keeps its loaded
			// value.
			sourceLabel.setVisibility(View.GONE);
		}

		// Both buttons are looked up in the outer view, not in contentContainer.
		cancelButton = view.findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(new SearchCancelClickListener(this));

		searchButton = view.findViewById(R.id.searchButton);
		searchButton.setOnClickListener(new SearchClickListener(this));

		return view;
	}

	@Override
	public final void onSaveInstanceState(Bundle args) {
		super.onSaveInstanceState(args);
		args.putString("query", query);
		// The current input text, not the original title, is saved, so edits survive recreation.
		args.putString("title", searchInput.getText().toString());
		args.putString("category", category);
	}

	@Override
	public final void onItemSelected(AdapterView parent, View view, int position, long id) {
		// Positions index into getKeys() in iteration order, which must match the order used to
		// build the picker list; a position outside the keys throws.
		category = (String) SearchEngineManager.getInstance().getKeys().toArray()[position];
		sourceLabel.setText(NewSearchBar.localize(category, getResources()));
	}

	@Override
	public final void onNothingSelected(AdapterView parent) {
	}

}
