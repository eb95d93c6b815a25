/*
 * Linear layout manager built on BaseLayoutManager that reads start padding from the RecyclerView
 * it was built for and requests at least maxSize of extra layout space.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

public final class MaxSizeLinearLayoutManager extends BaseLayoutManager {
    private final int maxSize;
    private final RecyclerView recyclerView;

    public MaxSizeLinearLayoutManager(RecyclerView recyclerView, int orientation, int maxSize) {
        super(orientation);
        this.recyclerView = recyclerView;
        this.maxSize = maxSize;
    }

    @Override
    public final int getPaddingStart() {
        return ViewLayoutUtils.getPaddingStart(this.recyclerView);
    }


    @Override
    protected final int getExtraLayoutSpace(RecyclerView.State state) {
        // Example: if the base asks for 0 extra space and maxSize is 300, 300 is used; a base
        // value of 500 wins instead.
        return Math.max(super.getExtraLayoutSpace(state), this.maxSize);
    }

    @Override
    public final void c(int position) {
        d(position);
    }
}
