/*
 * Builds the view holder for a list's header item: a nested RecyclerView that fills the parent's
 * width, wraps its content's height and lays its own items out in one horizontal row.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

final class VisibleItemsViewFactory implements ItemViewHolderFactory {

    private VisibleItemsViewFactory() {
    }

    VisibleItemsViewFactory(byte unused) {
        this();
    }

    @Override
    public final BaseItemViewHolder createViewHolder(ViewGroup viewGroup, int viewType) {
        ScrollableHolder holder = null;
        // Any other view type leaves holder null, so null is returned for it.
        if (viewType == HeaderItem.TYPE) {
            RecyclerView recyclerView = new RecyclerView(viewGroup.getContext());
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            recyclerView.setLayoutParams(layoutParams);
            // 0 is the horizontal orientation; false keeps items in first-to-last order.
            recyclerView.setLayoutManager(new LinearLayoutManager(viewGroup.getContext(), 0, false));
            holder = new ScrollableHolder(recyclerView);
        }
        return holder;
    }
}
