/*
 * Animates a list row's target view open or closed by sliding its bottom margin between minus its
 * height and zero. The direction is fixed at construction from the target's visibility, with GONE
 * meaning expand. Each frame recomputes the margin from the interpolated time.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.ListView;

public final class ExpandCollapseAnimation extends Animation {
    private final ListView list;
    private final View anchor;
    private final View target;

    private final LinearLayout.LayoutParams params;

    private final int startMargin;
    private final int endMargin;

    private boolean expanding = false;

    public ExpandCollapseAnimation(ListView list, View anchor, View target,
                                   int durationMillis) {
        this.list = list;
        this.anchor = anchor;
        this.target = target;
        this.expanding = (target.getVisibility() == View.GONE);

        setDuration(durationMillis);

        // If expanding, make sure target is visible so the params can be processed
        target.setVisibility(View.VISIBLE);

        params = (LinearLayout.LayoutParams) target.getLayoutParams();

        // Get the target height - if necessary, measure it
        int height = target.getHeight();
        if (height == 0) {
            target.measure(10000, 10000);
            height = target.getMeasuredHeight();
        }

        // Example: a height of 120 runs from -120 to 0 when expanding and from 0 to -120 when
        // collapsing; a margin of -120 cancels the target's 120 pixels of space.
        startMargin = expanding ? -height : 0;
        endMargin   = expanding ? 0 : -height;

        // Set correct initial state of the target margin.
        applyExpansion(0.0f);
    }

    /**
     * Cancels any running animation on the view and shows it fully again by zeroing its bottom
     * margin. Layout params are only reassigned when the margin was nonzero.
     */
    public static void resetMargins(View view) {
        if (view.getAnimation() != null) {
            view.clearAnimation();
        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (params.bottomMargin != 0) {
            // Reset margin to zero to show the item
            params.bottomMargin = 0;
            view.setLayoutParams(params);
        }
    }

    private void applyExpansion(float interpolatedTime) {
        // Linear in interpolatedTime: expanding a 120-pixel target at 0.25 gives -120 + (int)(0.25
        // * 120) = -90.
        final int margin = startMargin + (int)(interpolatedTime * (endMargin - startMargin));
        // Skips requestLayout and scrolling when the margin did not change between frames.
        if (params.bottomMargin == margin) {
            return;
        }
        params.bottomMargin = margin;
        target.requestLayout();

        // Scroll the list so the bottom of the anchor stays visible while expanding
        if (expanding) {
            // Positive when the anchor's bottom lies below the visible part of the list. A bottom
            // of 900, scroll of 0 and height of 800 give a 100-pixel scroll.
            final int listDiff = anchor.getBottom() - list.getScrollY() - list.getHeight();
            if (listDiff > 0) {
                list.smoothScrollBy(listDiff, 0);
            }
        }
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        applyExpansion(interpolatedTime);

        // Only a finished collapse hides the target; an expansion leaves it VISIBLE, as set in the
        // constructor.
        if (interpolatedTime == 1.0f && !expanding) {
            target.setVisibility(View.GONE);
        }
    }
}
