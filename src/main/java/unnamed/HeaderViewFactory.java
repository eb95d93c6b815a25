/*
 * Creates the holder for LoadingHeaderItem by inflating its layout into a plain
 * BaseItemViewHolder; any other view type returns null, so a caller must handle a missing holder.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

final class HeaderViewFactory implements ItemViewHolderFactory {
    HeaderViewFactory() {
    }

    @Override
    public final BaseItemViewHolder createViewHolder(ViewGroup parent, int viewType) {
        BaseItemViewHolder holder;
        if (viewType == LoadingHeaderItem.viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(2130903092, parent, false);
            holder = new BaseItemViewHolder(view);
        } else {
            holder = null;
        }

        return holder;
    }
}
