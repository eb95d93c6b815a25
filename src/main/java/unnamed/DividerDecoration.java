/*
 * Draws the theme's list divider between adjacent RecyclerView children and sets margins on each
 * created view holder. The horizontal inset is shared state: OffsetListener writes `inset` and
 * then calls applyInsets on every holder remembered in `listeners`, so drawn dividers and row
 * margins move together. Whether a divider is drawn below a child depends on which marker views it
 * contains, as found by findViewById.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

final class DividerDecoration extends RecyclerView.ItemDecoration implements ViewHolderCreatedListener {
    /**
     * Both spacings are converted from dp to pixels once, when the class is initialised: 4 dp
     * between ordinary rows, 10 dp below section headers.
     */
    private static final int SPACING_SMALL = (int)AndroidUtils.dpToPx(4.0F);
    private static final int SPACING_LARGE = (int)AndroidUtils.dpToPx(10.0F);
    private final Drawable divider;
    int inset;
    /**
     * Backed by a WeakHashMap, so holders RecyclerView discards can be garbage collected without
     * ever being removed here.
     */
    final Set listeners;

    DividerDecoration(Context context) {
        this.inset = SPACING_SMALL;
        this.listeners = Collections.newSetFromMap(new WeakHashMap());
        // Reads the android:listDivider drawable from the theme; the TypedArray is recycled right
        // after, as the platform requires.
        TypedArray array = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        this.divider = array.getDrawable(0);
        array.recycle();
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView parent) {
        // The divider spans the width minus the inset on each side; for example, a 1080 px wide
        // view with a 12 px inset gives 12..1068.
        int left = this.inset;
        int right = parent.getWidth() - this.inset;
        int count = parent.getChildCount();
        if (count > 0) {
            // Each iteration looks at the pair (last, next), so a divider is drawn only below a
            // child that has a successor: nothing below the final visible child, and nothing at
            // all with fewer than two children.
            View last = parent.getChildAt(0);

            for (int i = 1; i < count; ++i) {
                View next = parent.getChildAt(i);
                // Children holding any of three marker views, or with zero height, get no divider
                // below them.
                boolean isLastVisible = last != null && last.findViewById(2131493051) != null;
                isLastVisible |= last != null && last.findViewById(2131493392) != null;
                isLastVisible |= last != null && last.getHeight() == 0;
                isLastVisible |= last != null && last.findViewById(2131493006) != null;
                boolean bottom = false;
                // A section header directly followed by a nested RecyclerView also gets no
                // divider.
                if (isSectionHeader(last) && next != null && next instanceof RecyclerView) {
                    bottom = true;
                }

                if (!isLastVisible && !bottom) {
                    // The divider starts below the child by the same amount applyInsets uses as
                    // that child's bottom margin: the large spacing for headers, the small one
                    // otherwise.
                    int translationY = last.getBottom() + (isSectionHeader(last) ? SPACING_LARGE : SPACING_SMALL);
                    int dividerHeight = translationY + this.divider.getIntrinsicHeight();
                    // When either neighbour is a footer view, matched by its id, the divider runs
                    // the full width and ignores the inset.
                    if (!isFooterView(last) && !isFooterView(next)) {
                        this.divider.setBounds(left, translationY, right, dividerHeight);
                    } else {
                        this.divider.setBounds(0, translationY, parent.getWidth(), dividerHeight);
                    }

                    this.divider.draw(canvas);
                }
                last = next;
            }
        }

    }

    private static boolean isSectionHeader(View view) {
        return view != null && view.findViewById(2131493169) != null;
    }

    private static boolean isFooterView(View view) {
        return view != null && (view.getId() == 2131493026 || view.getId() == 2131493016);
    }

    /**
     * Remembers the holder for later inset changes and applies the current margins to it
     * immediately.
     */
    @Override
    public final void onViewHolderCreated(BaseItemViewHolder holder) {
        this.listeners.add(holder);
        this.applyInsets(holder);
    }

    /**
     * Headers get only a large bottom margin; other rows get the current inset on both sides and
     * the small spacing above and below.
     */
    final void applyInsets(BaseItemViewHolder holder) {
        if (isSectionHeader(holder.itemView)) {
            holder.applyMargins(0, 0, 0, SPACING_LARGE);
        } else {
            holder.applyMargins(this.inset, SPACING_SMALL, this.inset, SPACING_SMALL);
        }

    }
}
