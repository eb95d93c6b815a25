/*
 * Backs the suggestion ListView. onResultsChanged replaces the query and list, drops repeated
 * non-search entries by normalized string, selects the first search suggestion and notifies every
 * registered observer. getCount caps the list at maxCount, and getView builds each row through
 * SuggestionView, titling only the selected row with the item provider's name.
 */
package unnamed;

import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.opera.android.SuggestionView;
import com.opera.android.autocomplete.Suggestion;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public final class SuggestionAdapter implements ListAdapter, SuggestionResultsListener
{
	/**
	 * A set, so registering the same observer twice still notifies it once.
	 */
	private final HashSet observers;

	private final SuggestionListener provider;

	private final ItemProvider suggestionsLoader;

	/**
	 * Index of the first search suggestion among the visible rows, or -1 if none.
	 */
	protected int selectedPosition;

	public List suggestions;

	private String query;

	private int maxCount;

	public SuggestionAdapter(SuggestionListener provider, ItemProvider suggestionsLoader)
	{
		observers = new HashSet();
		selectedPosition = -1;
		// Integer.MAX_VALUE, so until setMaxCount is called only the list size limits getCount.
		maxCount = 2147483647;
		this.provider = provider;
		this.suggestionsLoader = suggestionsLoader;
		suggestions = Collections.emptyList();
		query = "";
	}

	public final void setMaxCount(int newMaxCount)
	{
		// Observers hear only when the visible count changes: with 5 suggestions, a cap moving
		// from 10 to 8 stays silent, while 10 to 3 notifies.
		int oldCount = getCount();
		maxCount = newMaxCount;

		if (getCount() != oldCount)
			notifyObservers();
	}

	private int findPrimaryIndex()
	{
		// Scans only visible rows, so a search suggestion past maxCount yields -1.
		for (int i = 0; i < getCount(); ++i)
		{
			if (((Suggestion) suggestions.get(i)).isSearch())
				return i;
		}

		return -1;
	}

	public final int getCount()
	{
		return Math.min(maxCount, suggestions.size());
	}

	public final Object getItem(int position)
	{
		return getSuggestion(position);
	}

	public final long getItemId(int position)
	{
		return (long) position;
	}

	private boolean isOutOfRange(int position)
	{
		return position < 0 || position >= getCount();
	}

	private Suggestion getSuggestion(int position)
	{
		if (isOutOfRange(position))
			throw new IndexOutOfBoundsException();

		return (Suggestion) suggestions.get(position);
	}

	public final int getItemViewType(int position)
	{
		// Out-of-range positions return -1 instead of throwing.
		return isOutOfRange(position) ? -1 : IoUtils.getSuggestionViewType(getSuggestion(position));
	}

	public final View getView(int position, View convertView, ViewGroup parent)
	{
		String title = null;
		SuggestionView view = SuggestionView.createView(getSuggestion(position), convertView, parent, provider);

		if (position == selectedPosition)
			title = suggestionsLoader.getItem().getName();

		// A null or empty provider name, or any unselected row, leaves the title null.
		view.title = !TextUtils.isEmpty(title) ? title : null;
		view.setQuery(query);
		return view;
	}

	public final int getViewTypeCount()
	{
		// ListView needs each view type returned for shown rows to lie in 0..2.
		return 3;
	}

	public final boolean hasStableIds()
	{
		return false;
	}

	public final boolean isEmpty()
	{
		return getCount() == 0;
	}

	public final void registerDataSetObserver(DataSetObserver observer)
	{
		observers.add(observer);
	}

	public final void unregisterDataSetObserver(DataSetObserver observer)
	{
		observers.remove(observer);
	}

	public final boolean areAllItemsEnabled()
	{
		return true;
	}

	public final boolean isEnabled(int position)
	{
		return true;
	}

	public final void onResultsChanged(String newQuery, List newSuggestions)
	{
		query = newQuery;
		suggestions = newSuggestions;
		List filteredSuggestions = new LinkedList();
		Set seenSuggestions = new HashSet();
		Iterator iterator = suggestions.iterator();

		while (iterator.hasNext())
		{
			Suggestion suggestion = (Suggestion) iterator.next();
			String normalized = UrlUtils.normalize(suggestion.getString());

			// Search suggestions are always kept, other duplicates are dropped
			if (suggestion.isSearch() || !seenSuggestions.contains(normalized))
			{
				seenSuggestions.add(normalized);
				filteredSuggestions.add(suggestion);
			}
		}

		suggestions = filteredSuggestions;
		selectedPosition = findPrimaryIndex();
		notifyObservers();
	}

	private void notifyObservers()
	{
		if (!observers.isEmpty())
		{
			// Iterating a copy lets an observer register or unregister inside onChanged.
			Iterator iterator = (new HashSet(observers)).iterator();

			while (iterator.hasNext())
			{
				DataSetObserver observer = (DataSetObserver) iterator.next();
				observer.onChanged();
			}
		}
	}
}
