/*
 * Fragment showing the contents of one favorite folder inside a synced favorites root, opened from
 * SyncedFavoritesFragment. It finds the folder from the root id and favorite id in its saved state
 * or arguments, builds the grid and empty view, and registers a FavoritesChangeObserver on
 * NativeFavorites. When an item whose parent is this folder is removed, the fragment closes
 * itself. Views, observer and dismiss registration are set up in onCreateView and undone in
 * onDestroyView, and the grid's drag listener is attached only between onResume and onPause.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.custom_views.ObservableScrollView;
import com.opera.android.favorites.FavoriteGridView;
import com.opera.android.favorites.NativeFavorites;

public final
class SyncedFavoriteFolderFragment extends ManagedFragment
 implements ItemActionListener, BoundsCallback, FavoritesChangeListener {

    private FavoriteFolder favorite;
    private long rootId;
    private FavoriteGridView gridView;
    final FavoritesChangeObserver observer =
     new FavoritesChangeObserver(this);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        attachHost();
        View folderLayout = inflater.inflate(2130903108, container, false);
        // Saved state takes priority; on first creation the same two keys come from the arguments
        // set in SyncedFavoritesFragment.onItemClick.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }
        rootId = savedInstanceState.getLong("root_id");
        // Looks up the root folder first, then finds the favorite id within it; the cast requires
        // that id to name a folder.
        favorite = (FavoriteFolder)
         (AppServices.getFavoritesManager().getFolderById(rootId).findById(savedInstanceState.getLong("favorite_id")));

        gridView = (FavoriteGridView) folderLayout.findViewById(R.id.foldersGrid);
        FolderEditFragment.setupEditor(favorite, folderLayout, gridView, null);
        TextView emptyText = (TextView) folderLayout.findViewById(R.id.emptyFavorites);
        emptyText.setText(2131558849);
        // The empty text is shown in place of the grid while the grid has no items.
        gridView.setEmptyView(emptyText);
        ((ObservableScrollView) folderLayout.findViewById(
         R.id.scrollview)).onSelected(this);

        folderLayout.setOnClickListener(new FolderClickListener(this));
        DismissRegistry.register(folderLayout, new FolderBackListener(this));
        // Added here and removed in onDestroyView, so change events arrive only while the view
        // exists.
        NativeFavorites.getInstance().addObserver(this.observer);
        return folderLayout;
    }
    @Override
    public final void onDestroyView() {
        NativeFavorites.getInstance();
        NativeFavorites.removeObserver(this.observer);
        DismissRegistry.unregister(this.getView());
        super.onDestroyView();
        // Clear views.
        gridView = (FavoriteGridView) getView().findViewById(R.id.foldersGrid);
        // Detaches the adapter and unregisters this fragment's bounds callback from the scroll
        // view, undoing the setup in onCreateView.
        gridView.setFavoriteAdapter((FavoriteGridAdapter) null);
        ObservableScrollView bmkScrollView = (ObservableScrollView)
         getView().findViewById(R.id.scrollview);
        bmkScrollView.onDeselected(this);
    }
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Column width comes from resources; gridView must already have been assigned in
        // onCreateView.
        gridView.setColumnWidth(FavoritesManager
         .computeGridWidth(getResources()));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // While the fragment is paused, grid drag actions no longer reach it; onResume reattaches
        // the listener.
        gridView.dragListener = null;
    }
    @Override
    public final void onResume() {
        super.onResume();
        gridView.dragListener = this;
    }
    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Writes the same two keys that onCreateView reads, so the folder is found again after
        // recreation.
        bundle.putLong("root_id", rootId);
        bundle.putLong("favorite_id", favorite.getId());
    }

    @Override
    public final void onItemClick(ThumbnailItem item) {
        // Logs the URL, then pops every back-stack entry immediately, which removes all stacked
        // folder fragments at once.
        SyncedPagerFragment.logEvent(item.getUrl(), AnalyticsKeys.SYNCED_FAVORITES);
        FragmentManager fm = this.getFragmentManager();
        while (fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate();
        }
    }
    @Override
    public final boolean onItemLongClick(View header, ThumbnailItem item) {
        // Shows the same actions menu that the top-level synced favorites pages use.
        SyncedFavoritesFragment.showActionsMenu(header, item.getTitle(), item.getUrl());
        return true;
    }
    @Override
    public final void onBoundsChanged(int left, int top, int right, int bottom) {
        // Passes scroll view bounds changes on to the grid.
        gridView.onBoundsChanged(left, top, right, bottom);
    }
    @Override
    public final void onFavoriteAdded(long idAdded) {
        // Additions need no handling here.
        ;
    }
    @Override
    public final void onFavoriteRemoved(long idParent, long idRemoved) {
        // Reacts only when the removed item's parent is the shown folder. Setting favorite to null
        // makes later events fail the check, so this path calls dismissOnce at most once.
        if (favorite != null && (idParent == favorite.getId())) {
            favorite = null;
            this.dismissOnce();
        }
    }
}
