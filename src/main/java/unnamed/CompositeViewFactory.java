/*
 * Builds view holders for CompositeSection's rows by comparing the requested view type with each
 * item class's static view type and inflating the matching layout. Bookmark rows get a
 * ButtonRowHolder, favorites a FavoriteViewHolder and the spacer a plain BaseItemViewHolder.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

final class CompositeViewFactory implements ItemViewHolderFactory {

    final CompositeSection owner;

    CompositeViewFactory(CompositeSection container) {
        this.owner = container;
    }

    @Override
    public final BaseItemViewHolder createViewHolder(ViewGroup parent, int viewType) {
        BaseItemViewHolder holder;
        View view;
        if (viewType == BookmarkButtonsItem.viewType) {
            // attachToRoot is false: the parent supplies layout params, but RecyclerView attaches
            // the view itself.
            view = LayoutInflater.from(parent.getContext())
                    .inflate(2130903070, parent, false);
            holder = new ButtonRowHolder(view);
        } else if (viewType == FavoritesDragController.viewType) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(2130903110, parent, false);
            holder = new FavoriteViewHolder(view);
        } else if (viewType == SpacerItem.viewType) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(2130903243, parent, false);
            holder = new BaseItemViewHolder(view);
        } else {
            // Any other view type gives null, so callers must handle a missing holder.
            holder = null;
        }

        return holder;
    }
}
