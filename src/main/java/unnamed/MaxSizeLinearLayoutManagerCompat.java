/*
 * Builds a non-reversed LinearLayoutManager from the RecyclerView's context. It keeps the view so
 * that start padding is read from it through ViewCompat, which also works on platforms without a
 * start padding call.
 */
package unnamed;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * A LinearLayoutManager that keeps at least the given extra layout space.
 */
final public class MaxSizeLinearLayoutManagerCompat extends LinearLayoutManager {
    private final RecyclerView recyclerView;
    private final int maxSize;

    public MaxSizeLinearLayoutManagerCompat(RecyclerView recyclerView, int orientation, int maxSize) {
        super(recyclerView.getContext(), orientation, false);
        this.recyclerView = recyclerView;
        this.maxSize = maxSize;
    }

    @Override
    public int getPaddingStart() {
        return ViewCompat.getPaddingStart(recyclerView);
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        // Example: a base value of 0 with maxSize 500 gives 500; a base value of 800 gives 800.
        return Math.max(super.getExtraLayoutSpace(state), maxSize);
    }
}
