/*
 * Gesture listener that reworks scroll deltas before passing them to the overridable handleDown
 * and handleScroll hooks. The first scroll after a single-pointer down absorbs the displacement
 * between its two events. Later scrolls, on screens whose density value is at most DENSITY_HIGH,
 * zero out any delta that opposes a running average.
 */
package unnamed;

import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class SmoothGestureListener extends GestureDetector.SimpleOnGestureListener {
    protected float lastX;
    public float lastY;
    private boolean firstScroll;
    protected float smoothedDx;
    protected float smoothedDy;

    public SmoothGestureListener() {
        this.firstScroll = false;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        // Only a single-pointer down arms the first-scroll adjustment.
        if (e.getPointerCount() == 1) {
            this.firstScroll = true;
        }
        return handleDown(e);
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (this.firstScroll) {
            if (e1 != null) {
                // Adds the e1-to-e2 displacement to this event's deltas and restarts both averages
                // from zero.
                distanceX += e2.getX() - e1.getX();
                distanceY += e2.getY() - e1.getY();
                this.lastX = e2.getX();
                this.lastY = e2.getY();
                this.smoothedDx = 0.0f;
                this.smoothedDy = 0.0f;
            }
            this.firstScroll = false;
        } else if (AndroidUtils.getScreenDensityRes() <= DisplayMetrics.DENSITY_HIGH) {
            // Drop deltas that reverse the smoothed direction; the average still follows the raw input.
            float adjustedDx;
            if (this.smoothedDx == 0.0f || Math.signum(this.smoothedDx) == Math.signum(distanceX)) {
                adjustedDx = distanceX;
            } else {
                adjustedDx = 0.0f;
            }
            float adjustedDy = this.smoothedDy == 0.0f || Math.signum(this.smoothedDy) == Math.signum(distanceY) ? distanceY : 0.0f;
            // Halfway average. With smoothed at 4, a delta of -2 is adjusted to 0 and smoothed
            // becomes 1. A second -2 also gives 0, with smoothed -0.5. A third -2 passes through
            // unchanged.
            this.smoothedDx += (distanceX - this.smoothedDx) / 2.0f;
            this.smoothedDy += (distanceY - this.smoothedDy) / 2.0f;
            distanceX = adjustedDx;
            distanceY = adjustedDy;
        }
        return handleScroll(e1, e2, distanceX, distanceY);
    }

    public boolean handleDown(MotionEvent e) {
        return false;
    }

    public boolean handleScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }
}
