/*
 * Lets SmoothScroller's owner rewrite a scroll's end point in place.
 */
package unnamed;

import android.graphics.Point;

public interface ScrollTargetAdjuster {
    void onPositionChanged(Point point);
}
