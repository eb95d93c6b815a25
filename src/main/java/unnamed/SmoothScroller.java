/*
 * Drives a two-axis scroll along a pluggable curve: a spline for plain scrolls and flings, or an
 * interpolator-timed curve. Each start call picks the curve and turns the distance into an anchor
 * with fromProgress. An optional listener may then move the end point, and both axis timers are
 * reset with spans from toProgress. update advances the timers and maps their values back to
 * pixels through interpolate; the Y axis always starts at 0. Every public method locks the
 * instance, so update and the start calls never interleave.
 */
package unnamed;

import android.graphics.Point;
import android.view.animation.Interpolator;

public final class SmoothScroller {
    private int currX;
    private int currY;
    private final SplineCurve splineScroller = new SplineCurve();
    private final InterpolatedProgress interpolatorScroller = new InterpolatedProgress();
    /**
     * The curve in use. moveTo, update and the end-position getters all read it, so switching it
     * mid-scroll changes how the current anchors are interpreted.
     */
    private ScrollCurve curve = this.splineScroller;
    private final ScrollTargetAdjuster listener;
    private float anchorX;
    private float anchorY;
    private int startX;
    private int startY;
    private final TimedValue scrollerX = new TimedValue();
    private final TimedValue scrollerY = new TimedValue();
    private final Point tempPoint = new Point();

    public SmoothScroller(ScrollTargetAdjuster positionListener) {
        this.listener = positionListener;
    }

    public final synchronized boolean isFinished() {
        return this.scrollerX.isFinished() && this.scrollerY.isFinished();
    }

    public final synchronized void startScroll(int startX, int dx) {
        int currX;
        int currY;
        // dx is an end X coordinate, not a distance: the distance passed on is dx - startX, and Y
        // targets 0. A fresh start happens when both axes are idle or when the other curve was in
        // use.
        if (isFinished() || this.curve != this.splineScroller) {
            this.splineScroller.tension = 50.0f;
            this.curve = this.splineScroller;
            moveTo(startX, this.curve.fromProgress(dx - startX), this.curve.fromProgress(0.0f));
            return;
        }
        if (this.scrollerX.isFinished()) {
            currX = this.currX;
        } else {
            currX = getX();
        }
        if (this.scrollerY.isFinished()) {
            currY = this.currY;
        } else {
            currY = getY();
        }
        // A running spline scroll that already ends at (dx, 0) is left alone rather than
        // restarted.
        if (currX != dx || currY != 0) {
            this.splineScroller.tension = 50.0f;
            this.curve = this.splineScroller;
            moveTo(startX, this.curve.fromProgress(dx - startX), this.curve.fromProgress(0.0f));
        }
    }

    public final synchronized void startScrollInterpolated(int startX, int dx, Interpolator interpolator) {
        int currX;
        int currY;
        if (isFinished() || this.curve != this.interpolatorScroller) {
            this.interpolatorScroller.interpolator = interpolator;
            this.interpolatorScroller.duration = 350.0f;
            this.curve = this.interpolatorScroller;
            moveTo(startX, this.curve.fromProgress(dx - startX), this.curve.fromProgress(0.0f));
            return;
        }
        if (this.scrollerX.isFinished()) {
            currX = this.currX;
        } else {
            currX = getX();
        }
        if (this.scrollerY.isFinished()) {
            currY = this.currY;
        } else {
            currY = getY();
        }
        if (currX != dx || currY != 0) {
            this.interpolatorScroller.interpolator = interpolator;
            this.interpolatorScroller.duration = 350.0f;
            this.curve = this.interpolatorScroller;
            moveTo(startX, this.curve.fromProgress(dx - startX), this.curve.fromProgress(0.0f));
        }
    }

    public final synchronized void stop() {
        this.scrollerX.running = false;
        this.scrollerY.running = false;
    }

    public final synchronized void flingScroll(int startX, int velocityX, int velocityY) {
        this.splineScroller.tension = 80.0f;
        this.curve = this.splineScroller;
        // Velocities are divided by 1000 and used directly as anchors, with no fromProgress
        // conversion.
        moveTo(startX, ((float) velocityX) / 1000.0f, ((float) velocityY) / 1000.0f);
    }

    public final synchronized void update() {
        this.scrollerX.advance();
        this.scrollerY.advance();
        // The curve yields offsets, so startX and startY are added back afterwards.
        this.currX = toPixels(this.anchorX, this.scrollerX.getValue());
        this.currY = toPixels(this.anchorY, this.scrollerY.getValue());
        this.currX += this.startX;
        this.currY += this.startY;
    }

    public final synchronized int getCurrX() {
        return this.currX;
    }

    public final synchronized int getX() {
        // Uses the axis span as the position, so the result is where the current motion ends, not
        // where it is now.
        return toPixels(this.anchorX, this.scrollerX.duration) + this.startX;
    }

    public final synchronized int getY() {
        return toPixels(this.anchorY, this.scrollerY.duration) + this.startY;
    }

    private void moveTo(int startX, float anchorX, float anchorY) {
        if (this.listener != null) {
            // Let the listener adjust the end position, then derive the anchors from it.
            int snappedX = toPixels(anchorX, this.curve.toProgress(anchorX));
            int snappedY = toPixels(anchorY, this.curve.toProgress(anchorY));
            this.tempPoint.set(snappedX + startX, snappedY);
            this.listener.onPositionChanged(this.tempPoint);
            int adjustedX = this.tempPoint.x - startX;
            int adjustedY = this.tempPoint.y;
            anchorX = this.curve.fromProgress(adjustedX);
            anchorY = this.curve.fromProgress(adjustedY);
        }
        this.startX = startX;
        this.startY = 0;
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        // Spans are derived from the final anchors, so a listener's adjustment also changes each
        // axis's span.
        this.scrollerX.duration = this.curve.toProgress(anchorX);
        this.scrollerY.duration = this.curve.toProgress(anchorY);
        this.scrollerX.reset();
        this.scrollerY.reset();
    }

    private int toPixels(float anchor, float position) {
        return Math.round(this.curve.interpolate(anchor, position));
    }
}
