/*
 * A search overlay that suggests pages from history, full-text matches and the user's open
 * non-private tabs. show collects the tab URLs and titles into the argument bundle and dispatches
 * a fragment transition; a static flag keeps a second instance from opening until onDestroy clears
 * it. onCreate rebuilds the tab list and wires a SuggestionSession with four providers into the
 * list adapter. onCreateView attaches the text watcher and the editor-action listener that drive
 * search and submit. Selecting a suggestion dispatches a RateDialogEvent and dismisses; deleting
 * one copies its text back into the input.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import com.opera.android.NativeMini;
import com.opera.android.autocomplete.Suggestion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class SearchSuggestionFragment extends BaseFragment implements
        SuggestionListener {
    /**
     * Set by show and cleared by onDestroy; being static, it is shared across all instances.
     */
    private static boolean isShowing;
    private final FavoritesManager dataSource = AppServices.getFavoritesManager();
    SuggestionAdapter suggestionListAdapter;
    private SuggestionSession suggestionAdapter;
    EditText searchInput;

    public SearchSuggestionFragment() {
        super(2130903302, 2131558699);
        // The constructor must run on the main thread.
        ThreadUtils.checkOnMainThread();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        List<HistoryEntry> prefetchedData;
        super.onCreate(bundle);
        // On first creation there is no saved state, so the tab data comes from the arguments set
        // in show.
        if (bundle == null) {
            bundle = getArguments();
        }
        // These are parallel lists: entry i pairs urls[i] with titles[i], so titles must be at
        // least as long as urls.
        ArrayList<String> urls = bundle.getStringArrayList("urls");
        ArrayList<String> titles = bundle.getStringArrayList("titles");
        if (urls != null && titles != null) {
            prefetchedData = new ArrayList<>();
            for (int i = 0; i < urls.size(); i++) {
                prefetchedData.add(new HistoryEntry(urls.get(i), titles.get(i)));
            }
        } else {
            // If either list is missing, no prefetched entries are supplied.
            prefetchedData = Collections.emptyList();
        }
        suggestionListAdapter = new SuggestionAdapter(this, null);
        // Caps the suggestion list at 10 rows.
        suggestionListAdapter.setMaxCount(10);
        SuggestionAdapter adapter = suggestionListAdapter;
        SuggestionSession session = new SuggestionSession(adapter,
                NativeMini.createEmptySuggestionManager());
        // All four providers register under the same HISTORY type.
        session.provide(new HistorySuggestionProvider(), SuggestionType.HISTORY);
        session.provide(new FullTextSuggestionProvider(), SuggestionType.HISTORY);
        session.provide(new PrefetchedSuggestionProvider(this.dataSource, prefetchedData), SuggestionType.HISTORY);
        session.provide(new HistorySuggestionSource(this.dataSource), SuggestionType.HISTORY);
        suggestionAdapter = session;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        View view = super.onCreateView(layoutinflater, viewgroup, bundle);
        layoutinflater.inflate(2130903106, contentContainer);
        searchInput = (EditText) contentContainer.findViewById(2131493159);
        // Every text edit reruns the query through search.
        searchInput.addTextChangedListener(new SearchTextWatcher(this, (byte) 0));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this, (byte) 0));
        ListView listView = (ListView) contentContainer.findViewById(2131493357);
        // The empty view is shown whenever the adapter has no rows.
        listView.setEmptyView(contentContainer.findViewById(2131493360));
        listView.setAdapter(suggestionListAdapter);
        int defaultListPadding = getResources().getDimensionPixelSize(2131362010);
        // Pads only the left and right sides; top and bottom padding are zero.
        listView.setPadding(defaultListPadding, 0, defaultListPadding, 0);
        listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clearing the flag lets show open a new instance.
        SearchSuggestionFragment.isShowing = false;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // An empty query fills the list as soon as the view exists, before the user types
        // anything.
        search("");
    }

    void search(final String queryText) {
        this.suggestionAdapter.startQuery(queryText, false);
    }

    @Override
    public final void onSuggestionSelected(Suggestion suggestion) {
        // A null or empty title becomes an empty string.
        String suggestionTitle = TextUtils.isEmpty(suggestion.getTitle())
                ? "" : suggestion.getTitle();
        String suggestionUrl = suggestion.getString();
        // The third argument is empty here, whereas the editor-action path passes the typed text.
        RateDialogEvent event = new RateDialogEvent(suggestionTitle,
                suggestionUrl, "", false, PairStyleConstants.FIRST);
        EventBus.dispatchEvent(event);
        this.dismissOnce();
    }

    @Override
    public final void onSuggestionDeleted(Suggestion suggestion) {
        // Loads the deleted suggestion's text into the field for editing, moves the cursor to the
        // end and asks for the soft keyboard.
        this.searchInput.setText(suggestion.getString());
        this.searchInput.setSelection(this.searchInput.getText().length());
        this.searchInput.requestFocus();
        ((InputMethodManager) (this.searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)))
                .showSoftInput(this.searchInput, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void show(TabManager tabmanager) {
        // Calls made while an instance is showing do nothing.
        if (!SearchSuggestionFragment.isShowing) {
            SearchSuggestionFragment.isShowing = true;
            Bundle bundle = new Bundle();
            ArrayList<String> urls = new ArrayList<>();
            ArrayList<String> titles = new ArrayList<>();
            Iterator<Tab> it = tabmanager.iterator();
            while (it.hasNext()) {
                Tab tab = it.next();
                // Private tabs are left out, so their pages never reach the suggestions.
                if (tab.getPrivacy() != PrivacyMode.Private) {
                    urls.add(tab.getUrl());
                    titles.add(tab.getTitle());
                }
            }
            bundle.putStringArrayList("urls", urls);
            bundle.putStringArrayList("titles", titles);
            SearchSuggestionFragment searchSuggestionFragment = new SearchSuggestionFragment();
            searchSuggestionFragment.setArguments(bundle);
            TransitionBuilder searchSuggestionParams = TransitionParams.builderForFragment(searchSuggestionFragment);
            // The fragment opens as an overlay through the event bus.
            searchSuggestionParams.enterAnim = IntentType.OVERLAY;
            EventBus.dispatchEvent(searchSuggestionParams.build());
        }
    }
}
