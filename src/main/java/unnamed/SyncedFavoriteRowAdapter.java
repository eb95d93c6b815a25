/*
 * Builds rows for the synced favorites list, with one layout for folders and one for favorites.
 * Each bound row carries a ViewHolderListener in a view tag. getView detaches any old holder,
 * binds the item, then attaches a fresh holder that is also registered on the item, so later item
 * events rebind the row. Folder rows show an icon that depends on whether the merged adapter has
 * the folder expanded. Children of an expanded folder are indented and share the folder's position
 * tag.
 */
package unnamed;

import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.custom_views.StylingImageView;
import com.opera.android.custom_views.SyncedIconView;
import com.opera.android.favorites.SyncedFavoriteListView;

public final class SyncedFavoriteRowAdapter implements FavoriteAdapter {
    final SyncedFavoriteListView listView;

    private SyncedFavoriteRowAdapter(SyncedFavoriteListView listView) {
        this.listView = listView;
    }

    public SyncedFavoriteRowAdapter(SyncedFavoriteListView listView, byte ignored) {
        this(listView);
    }

    /**
     * Removes the holder from the item it listened to and clears the tag, so a recycled row stops
     * following its old item.
     */
    private static void unbindView(View view) {
        ViewHolderListener viewHolderListener = getHolder(view);
        if (viewHolderListener != null) {
            viewHolderListener.favorite.removeListener(viewHolderListener);
            view.setTag(2131492865, null);
        }
    }

    private static ViewHolderListener getHolder(View view) {
        return (ViewHolderListener) view.getTag(2131492865);
    }

    @Override
    public final ThumbnailItem getItem(View view) {
        // Reads the item back from the holder that getView stored in the view's tag.
        return getHolder(view).favorite;
    }

    @Override
    public final int getViewTypeCount() {
        // Type 1 is a folder row and type 0 a favorite row, matching getItemViewType.
        return 2;
    }

    @Override
    public final int getItemViewType(ThumbnailItem item) {
        return (item instanceof FavoriteFolder) ? 1 : 0;
    }

    @Override
    public final View getView(ThumbnailItem thumbnailitem, View view, ViewGroup parent) {
        if (view != null) {
            // A reused view is first detached from its previous item.
            recycleView(view, DragMode.KEEP);
        }
        if (view == null) {
            // Inflates only when no view is supplied, choosing the layout by view type.
            int layoutId = getItemViewType(thumbnailitem) == 1 ? 2130903263 : 2130903264;
            LayoutInflater inflater = LayoutInflater.from(listView.getContext());
            view = inflater.inflate(layoutId, parent, false);
        }
        int position;
        boolean showDivider;
        // A folder row keeps its own index as position. Its icon depends on containsFolder, and
        // its title color differs when the title is empty.
        if (getItemViewType(thumbnailitem) == 1) {
            position = thumbnailitem.index;
            SyncedFolder syncedfolder = (SyncedFolder) thumbnailitem;
            // Cleared before binding; SyncedFolder passes this flag to SyncedFolderAdapter
            // whenever it creates a preview adapter.
            syncedfolder.firstBind = false;
            syncedfolder.bindView(listView.getContext(), view);
            ((StylingImageView) view
                    .findViewById(2131493442))
                    .setImageResource(listView.getFavoriteAdapter().containsFolder(syncedfolder) ? 2131559094 : 2131559093);
            ((TextView) view
                    .findViewById(2131492964))
                    .setTextColor(TextUtils.isEmpty(syncedfolder.getTitle())
                    ? ContextCompat.getColor(listView.getContext(), 2131296314)
                            : ContextCompat.getColor(listView.getContext(), 2131296415));
            // Folder rows always show a divider.
            showDivider = true;
        } else {
            // Items of a folder other than the root are indented and share the folder's position.
            final boolean indentedItem = !listView.getFavoriteAdapter().isSameFolder(thumbnailitem.imageSource);
            // Indented rows never show a divider; root items always do.
            showDivider = !indentedItem;
            position = indentedItem ? thumbnailitem.imageSource.index : thumbnailitem.index;
            final Resources resources = listView.getResources();
            // Root items use the same padding on both sides; indented items use a second dimension
            // on one side.
            int left = resources.getDimensionPixelSize(2131362017);
            int right = indentedItem ? resources.getDimensionPixelSize(2131362035) : left;
            // Swaps the values when the layout is not right-to-left. The indent dimension then
            // lands on the left in left-to-right layouts and on the right in right-to-left ones.
            if (!IoUtils.isRtl(view)) {
                final int n3 = left;
                left = right;
                right = n3;
            }
            view.setPadding(left, view.getPaddingTop(), right, view.getPaddingBottom());
            ((TextView) view
                    .findViewById(2131492964))
                    .setText(thumbnailitem.getTitle());
            ((SyncedIconView) view
                    .findViewById(2131493438))
                    .setIcon(thumbnailitem.getUrl(), true);
        }
        SyncedFavoriteListView.setPositionTag(view, position);
        SyncedFavoriteListView.setShowDivider(view, showDivider);
        // Removes any holder still attached before the new one takes its tag.
        unbindView(view);
        final ViewHolderListener listener = new ViewHolderListener(this, thumbnailitem, view);
        view.setTag(2131492865, listener);
        // Registering on the item makes its later events rebind this view through the holder.
        thumbnailitem.addListener(listener);
        return view;
    }

    @Override
    public final void recycleView(View view, int dragMode) {
        final ViewHolderListener holder = getHolder(view);
        if (holder != null) {
            // The item's onDecorate runs on the view before the holder is removed; dragMode is not
            // read here.
            holder.favorite.onDecorate(view);
            unbindView(view);
        }
    }
}
