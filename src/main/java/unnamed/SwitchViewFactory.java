/*
 * Builds a SpinnerViewHolder over the content_switch_item layout for SwitchItem.VIEW_TYPE, and
 * returns null for any other view type.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

final class SwitchViewFactory implements ItemViewHolderFactory {
    @Override
    public final BaseItemViewHolder createViewHolder(ViewGroup parent, int viewType) {
        SpinnerViewHolder holder = null;
        if (viewType == SwitchItem.VIEW_TYPE) {
            // attachToRoot is false, so the view is not added to parent here.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_switch_item, parent, false);
            holder = new SpinnerViewHolder(view);
        }
        return holder;
    }
}
