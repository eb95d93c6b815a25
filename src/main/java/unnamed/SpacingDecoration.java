/*
 * Sets only horizontal offsets: startInset before the first item, endInset after the last, and 16
 * dp after each other item, while ad items get none.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

final class SpacingDecoration extends RecyclerView.ItemDecoration {
    private static final int spacing;
    public int startInset;
    public int endInset;

    static {
        spacing = (int) AndroidUtils.dpToPx(16f);
    }

    private SpacingDecoration() {
    }

    SpacingDecoration(byte unused) {
        this();
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // -1 means the view has no adapter position; outRect is then left as it is.
        if(position != -1){
            int type = parent.getAdapter().getItemViewType(position);
            if (type == AdRequestItem.TYPE_PRIMARY || type == AdRequestItem.TYPE_SECONDARY) {
                return;
            }
            int itemCount = state.getItemCount();
            if(position == 0){
                // A lone item gets both insets; the first of several gets startInset and 16 dp
                // after it.
                if(itemCount > 1)
                    outRect.set(startInset, 0, spacing, 0);
                else
                    outRect.set(startInset, 0, endInset, 0);
            } else if (position == itemCount - 1){
                outRect.set(0, 0, endInset, 0);
            } else {
                outRect.set(0, 0, spacing, 0);
            }
        }
    }
}
