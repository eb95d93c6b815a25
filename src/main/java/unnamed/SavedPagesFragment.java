/*
 * Screen listing the saved-pages root folder, with a sort panel. onCreateView builds a
 * FavoriteListAdapter, sets up an empty view and measures the first row to give the list its row
 * height. It then applies the stored title or index order. A tap posts a PageOpenEvent and
 * dismisses the screen, while a long press opens SavedPageMenuCallback's menu. onDestroyView
 * detaches the adapter's sort listener from each item.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.support.v4.content.ContextCompat;

import com.opera.android.custom_views.AnimatingListView;
import com.opera.android.custom_views.CheckBox;

import java.util.List;

public final class SavedPagesFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Holds the "sp_sort" flag that chooses title order over index order.
     */
    final SharedPreferences prefs =
            AppServices.getPreferences(PrefKey.BOOKMARKS);

    FavoriteFolder currentFolder;
    final ExpandablePanelItem viewHolder;

    AnimatingListView listView;
    FavoriteListAdapter adapter;

    public SavedPagesFragment() {
        super(R.string.saved_pages);
        disposables.detectHardwareLayer();

        // The sort options item is passed as both panel content arguments, and the resulting
        // primary item is kept as viewHolder.
        SortOptionsItem fragment = new SortOptionsItem(this, (byte) 0);
        fragmentCallbacks.setPanelContent(fragment, fragment);
        viewHolder = (ExpandablePanelItem) fragmentCallbacks.primaryItem;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        EventBus.dispatchEvent(new SavedPagesOpenedEvent());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        inflater.inflate(R.layout.bookmark_grid, contentContainer, true);

        listView = (AnimatingListView) contentContainer.findViewById(R.id.list);
        // This can be null when the store has not reported a saved-pages folder.
        currentFolder = AppServices.getFavoritesManager().getSavedPagesRoot();

        String text = getString(R.string.bookmarks_empty_text);
        Spannable emptyText;
        // When isCxdDisabled holds, a plain alternative text is used instead of the default text
        // with its inline icon.
        if (AdFilterSettings.isCxdDisabled()) {
            String adFilterOffText = getString(R.string.sv_fnp_empty_text_adfilter_off);
            emptyText = new SpannableString(adFilterOffText);
        } else {
            StyledDrawable icon = (StyledDrawable) DrawableUtils.getDrawable(getContext(),
                    R.drawable.icon_save_page_24).mutate();
            icon.setColor(ContextCompat.getColor(getContext(),
                    R.color.dd_iconColor));
            // The tinted icon replaces the "_ICON_" marker in the default empty text.
            emptyText = IoUtils.insertIcon(text, "_ICON_", icon);
        }
        View empty = new EmptyView(
                R.string.bookmarks_empty_main_title,
                0,
                R.string.bookmarks_empty_title,
                emptyText)
                .inflate2(contentContainer);
        listView.setEmptyView(empty);

        AppServices.getFavoritesManager();
        int padding = getResources().getDimensionPixelSize(R.dimen.standard_padding);
        adapter = new FavoriteListAdapter(this, padding);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        // The first row is measured unconstrained to set rowHeight; with no rows, rowHeight is
        // left unchanged.
        if (adapter.getCount() > 0) {
            View view = adapter.getView(0, null, listView);
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            listView.rowHeight = view.getMeasuredHeight();
        }

        // Sort order defaults to index order, and the panel checkbox is set to match the stored
        // flag.
        boolean sort = prefs.getBoolean("sp_sort", false);

        CheckBox checkBox = (CheckBox) viewHolder.panel.findViewById(R.id.sort_options_item);
        checkBox.setChecked(sort);

        if (sort) {
            adapter.sortByTitle();
        } else {
            adapter.sortByIndex();
        }

        contentContainer.addView(viewHolder.panel);

        return rootView;
    }

    @Override
    public void onItemClick(AdapterView list, View v, int pos, long id) {
        EventBus.dispatchEvent(new PageOpenEvent(adapter.getEntry(pos)));
        dismissOnce();
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, final int pos, long id) {
        // The item and position are captured for the menu callback, and the dialog title combines
        // the item's title and URL.
        final SavedPageItem item = adapter.getEntry(pos);
        final MenuDialogLauncher menuLauncher =
                new MenuDialogLauncher(
                        new SavedPageMenuCallback(this, item, pos),
                        contentContainer,
                        IoUtils.formatTitleUrl(item.getTitle(), item.getUrl()));
        menuLauncher.onActionStart();
        return true;
    }

    @Override
    public void dismissInternal(boolean cancel) {
        // On back, closing a popup of the activity is all that happens, and the fragment stays.
        if (cancel && ((BrowserActivity) getActivity()).dismissPopupView()) {
            return;
        }

        super.dismissInternal(cancel);
    }

    public static void show() {
        EventBus.dispatchEvent(TransitionParams.builderForFragment(new SavedPagesFragment()).build());
    }

    @Override
    public void onDestroyView() {
        FavoriteListAdapter adapter = this.adapter;
        for (ThumbnailItem item : (List<ThumbnailItem>) adapter.items) {
            item.removeListener(adapter.sortListener);
        }
        super.onDestroyView();
    }
}
