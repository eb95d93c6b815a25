/*
 * Page holder for one synced favorites folder page. When given a bounds callback, it subscribes
 * that callback to the page's scroll view on creation and unsubscribes it on recycle.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.AdapterView;

import com.opera.android.custom_views.ObservableScrollView;

final
class SyncedFavoriteViewHolder extends PageHolder {

    private final BoundsCallback scrollListener;
    final SyncedFavoritesFragment fragment;

    SyncedFavoriteViewHolder(SyncedFavoritesFragment favoritesFragment, ViewGroup pageView, AdapterView adapterView, BoundsCallback callback, FavoriteFolder folder) {
        super(favoritesFragment, pageView, adapterView, folder);
        fragment = favoritesFragment;
        scrollListener = callback;
        // The small-screen list page passes null, so that page makes no scroll subscription.
        if (scrollListener != null) {
            getScrollView().onSelected(scrollListener);
        }
    }
    @Override
    public final void onRecycle() {
        if (scrollListener != null) {
            getScrollView().onDeselected(scrollListener);
        }
    }

    private
    ObservableScrollView getScrollView() {
        // Looks the scroll view up in the page container on each call instead of caching it.
        ViewGroup pageView = container;
        return ((ObservableScrollView) pageView.findViewById(R.id.scrollview));
    }

}
