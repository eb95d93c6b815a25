/*
 * Builds and shows a drop-down window of suggestions under anchor. A SuggestionAdapter, fed
 * through a SuggestionSession, fills the list, while emptyView holds a horizontal RecyclerView
 * from the search engine manager. PopupDataObserver shows emptyView only while the adapter is
 * empty, and when a separate anchorView is given, PopupLayoutListener keeps the window's offset
 * and width matched to it on every layout pass. position is the state that update reads and whose
 * anchor decides isShowing.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.opera.android.custom_views.LayoutDirectionFrameLayout;

public final class SuggestionPopup
{
    final SuggestionSession presenter;
    final View anchorView;
    boolean dirty;
    final PopupPosition position = new PopupPosition((byte) 0);
    final PopupWindow popupWindow;
    final LayoutDirectionFrameLayout contentView;
    final SuggestionAdapter adapter;
    final ListView suggestionList;
    final View emptyView;
    final RecyclerView recyclerView;
    ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public SuggestionPopup(BaseActivity activity, View anchor, SuggestionListener suggestionListener,
                           View anchorView)
    {
        Context context = anchor.getContext();
        SearchEngineManager searchEngineManager = SearchEngineManager.getInstance();
        adapter = new SuggestionAdapter(suggestionListener, searchEngineManager);
        // Limits the rows shown to the engine manager's maximum.
        adapter.setMaxCount(SearchEngineManager.getMaxSuggestions());
        presenter = new SuggestionSession(adapter, searchEngineManager.getSuggestionManager());
        contentView = (LayoutDirectionFrameLayout) LayoutInflater.from(context).inflate(2130903299, null,
                false);
        ListView listView = (ListView) contentView.findViewById(2131493357);
        suggestionList = listView;

        if (anchorView != null)
            listView.setVerticalFadingEdgeEnabled(true);

        listView.setEmptyView(contentView.findViewById(2131493360));
        emptyView = contentView.findViewById(2131493358);
        recyclerView = (RecyclerView) emptyView.findViewById(2131493359);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // The same boolean resource is passed to SpacingItemDecoration below, so spacing follows
        // the reversed order.
        layoutManager.setReverseLayout(context.getResources().getBoolean(2131689477));
        // 0 is LinearLayoutManager's horizontal orientation.
        layoutManager.setOrientation(0);
        recyclerView.setLayoutManager(layoutManager);
        listView.setAdapter(adapter);
        RecyclerView.Adapter suggestionProvider = searchEngineManager.createSuggestionProvider(activity);

        // Without a provider the RecyclerView gets no adapter, and PopupDataObserver then never
        // touches emptyView's visibility.
        if (suggestionProvider != null)
        {
            recyclerView.setAdapter(suggestionProvider);
            recyclerView.addItemDecoration(new SpacingItemDecoration((int) context.getResources()
                    .getDimension(2131362086), context.getResources().getBoolean(2131689477)));
            emptyView.setVisibility(View.VISIBLE);
        }

        adapter.registerDataSetObserver(new PopupDataObserver(this));
        // Full width, height wrapping the content.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The window is set to work alongside the soft keyboard; the soft-input mode resizes for
        // it and leaves the keyboard's state unchanged.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // Must be set before showing, since isShowing and update depend on a non-null anchor.
        position.anchor = anchor;
        popupWindow.showAsDropDown(position.anchor);
        this.anchorView = anchorView;

        if (anchorView != null)
        {
            ViewTreeObserver viewTreeObserver = anchorView.getViewTreeObserver();
            layoutListener = new PopupLayoutListener(this, anchor);
            // Run once at once so the first placement already follows anchorView; the listener is
            // then kept for later passes.
            layoutListener.onGlobalLayout();
            viewTreeObserver.addOnGlobalLayoutListener(layoutListener);
        }
    }

    public final void update()
    {
        // A no-op until position.anchor is set.
        if (isShowing())
            popupWindow.update(position.anchor, position.point.x, position.point.y, position.width,
                    position.height);
    }

    public final boolean isShowing()
    {
        boolean notShowing;

        // Showing means only that position.anchor is non-null; popupWindow's own state is not
        // consulted.
        if (position.anchor == null)
            notShowing = true;
        else
            notShowing = false;

        return !notShowing;
    }
}
