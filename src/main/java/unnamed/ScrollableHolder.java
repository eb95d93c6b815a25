/*
 * Holder for a horizontally scrolling RecyclerView row whose adapter comes from the bound
 * HeaderItem. Before a new item is bound, the current scroll offset is stored in the previous
 * item, so each item keeps its own position. A posted task then scrolls to the new item's saved
 * offset. Start and end insets go to a SpacingDecoration instead of margins.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class ScrollableHolder extends BaseItemViewHolder {
    HeaderItem state;
    final RecyclerView recyclerView;
    private final SpacingDecoration decoration;

    public ScrollableHolder(View view) {
        super(view);
        this.recyclerView = (RecyclerView) view;
        this.decoration = new SpacingDecoration((byte) 0);
        this.recyclerView.addItemDecoration(this.decoration);
        this.recyclerView.addOnScrollListener(new ScrollProgressListener(this));
    }

    @Override
    public final void bind(BaseItem item) {
        super.bind(item);
        if (this.state != null) {
            this.state.index = this.recyclerView.computeHorizontalScrollOffset();
        }
        this.state = (HeaderItem) item;
        // The adapter is replaced only when the item carries a different one; rebinding the same
        // adapter keeps the current scroll.
        if (this.recyclerView.getAdapter() != this.state.item) {
            if (this.recyclerView.getAdapter() != null) {
                this.recyclerView.swapAdapter(this.state.item, false);
            } else {
                this.recyclerView.setAdapter(this.state.item);
            }
            // Posted so the scroll runs after the new adapter has been laid out.
            this.recyclerView.post(new ScrollRestoreTask(this));
        }
    }

    @Override
    public final void applyMargins(int startInset, int topInset, int endInset, int bottomInset) {
        ((RecyclerView.LayoutParams) this.recyclerView.getLayoutParams()).setMargins(0, topInset, 0, bottomInset);
        // Horizontal margins stay zero because the decoration supplies start and end spacing;
        // decorations are invalidated only when an inset changed.
        if (this.decoration.startInset != startInset || this.decoration.endInset != endInset) {
            SpacingDecoration spacingDecoration = this.decoration;
            this.decoration.endInset = endInset;
            spacingDecoration.startInset = startInset;
            this.recyclerView.post(new LayoutRefreshTask(this));
        }
    }
}
