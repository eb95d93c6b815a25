/*
 * Inflates the error placeholder layout into a plain BaseItemViewHolder for
 * FeedErrorPlaceholderItem's view type and returns null for any other type.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

final class PlaceholderViewFactory implements ItemViewHolderFactory {
    PlaceholderViewFactory() {
    }

    @Override
    public final BaseItemViewHolder createViewHolder(ViewGroup parent, int viewType) {
        BaseItemViewHolder holder;
        if (viewType == FeedErrorPlaceholderItem.viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(2130903088, parent, false);
            holder = new BaseItemViewHolder(view);
        } else {
            holder = null;
        }

        return holder;
    }
}
