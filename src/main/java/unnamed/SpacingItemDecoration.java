/*
 * Item decoration for a RecyclerView whose reversed flag swaps which of left and right each end
 * uses; every other offset keeps the value set by super.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

// Adds spacing on the outer side of the first and the last item.
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
  private final int spacing;
  private final boolean reversed;

  public SpacingItemDecoration(int spacing, boolean reversed) {
    this.spacing = spacing;
    this.reversed = reversed;
  }

  @Override
  public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
    // The base call zeroes the offsets, so items in the middle end up with none.
    super.getItemOffsets(rect, view, parent, state);
    // A one-item list matches position 0 first, so it gets spacing on one side only. Example: with
    // spacing 16, not reversed and 5 items, position 0 gets left 16 and position 4 gets right 16.
    if (parent.getChildAdapterPosition(view) == 0) {
      if (this.reversed) {
        rect.right = this.spacing;
      } else {
        rect.left = this.spacing;
      }
    } else if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
      if (this.reversed) {
        rect.left = this.spacing;
      } else {
        rect.right = this.spacing;
      }
    }
  }
}
