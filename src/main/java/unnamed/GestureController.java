/*
 * Turns touches on a ScrollView2 into scrolling, flinging, zooming, taps and long presses.
 * handleTouch offers each event to the fast scroller first. Otherwise it updates the
 * pull-to-refresh spinner and the touched block's horizontal bounds, then feeds a GestureDetector
 * and a ScaleGestureDetector whose callbacks land in this class. Drags go through scrollBy and
 * flings through BoundedFlingScroller.fling. Both end in updateScroll, which FrameTask also calls
 * each frame while the view is paused, and which writes clamped positions back to the view. The
 * constructor does not set view, yet every handler reads it.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public final class GestureController extends SmoothGestureListener implements GestureDetector.OnDoubleTapListener, ScaleGestureDetector.OnScaleGestureListener {
    /**
     * Set by onDoubleTap, so the next handleDown skips its reset and returns true.
     */
    private boolean skipNextTap;
    /**
     * Sees every event first; when it consumes one, the spinner, block bounds and gesture
     * detectors are skipped for that event.
     */
    public final FastScroller edgeEffect;
    /**
     * Focal point in scrolled view pixels at scale begin, which onScale multiplies by the current
     * relative scale.
     */
    private float focalX;
    private float focalY;
    /**
     * contentScale at scale begin. scale is relative to it, so baseZoom * scale is the absolute
     * zoom.
     */
    private int baseZoom;
    private float scale;
    /**
     * Called and cleared either by cancel or once updateScroll finds the scroller finished, so it
     * runs at most once per assignment.
     */
    public Finishable finishListener;
    ScrollView2 view;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    /**
     * True when the down arrived while a scale or the scroller was still moving; that tap then
     * only clears the editor, and no press is shown.
     */
    private boolean scrolling;
    /**
     * Set on double tap and cleared on the next full down, so no long press follows a double tap.
     */
    private boolean doubleTapped;
    private final BoundedFlingScroller scroller;
    /**
     * A fifth of the density dpi, rounded, in pixels; 480 dpi gives 96.
     */
    private final int edgeSlop;
    /**
     * Set by onFling and cleared by scrollBy.
     */
    private boolean flingPending;
    /**
     * While true, updateScroll does nothing. cancel sets it, and scrollBy, onFling and handleDown
     * clear it.
     */
    private boolean interrupted;
    /**
     * Set on down and cleared by a scroll, fling, scale, double tap or long press;
     * onSingleTapConfirmed acts only while it is still set.
     */
    private boolean tapPending;

    /**
     * Both detectors report to this object. The double-tap listener is registered separately,
     * because the GestureDetector constructor takes only the basic listener.
     */
    public GestureController(final Context context) {
        super();
        final int density = AndroidUtils.getDensityDpi();
        this.scroller = new BoundedFlingScroller(context, density);
        this.gestureDetector = new GestureDetector(context, this);
        this.gestureDetector.setOnDoubleTapListener(this);
        this.scaleDetector = new SafeScaleGestureDetector(context, this);
        this.edgeSlop = Math.round(density * 0.2f);
        this.edgeEffect = new FastScroller(context, ScrollView2.getEmptyMarker());
    }

    /**
     * Aborts scroller motion and makes updateScroll a no-op until the next scroll, fling or down,
     * then fires the finish listener once.
     */
    public final void cancel() {
        this.interrupted = true;
        this.scroller.reset();
        if (this.finishListener != null) {
            this.finishListener.onDone();
            this.finishListener = null;
        }
    }

    /**
     * Maps a view Y to content Y: it adds scrollY and converts at the current contentScale.
     */
    private int adjustY(final int viewY) {
        return this.view.toContentY(this.view.scrollY + viewY, this.view.contentScale);
    }

    /**
     * Always returns true, so every event is claimed. The catch swallows any Throwable thrown
     * while processing the event.
     */
    public final boolean handleTouch(final MotionEvent motionEvent) {
        try {
            // Events are ignored while the content has zero width or height, or when the fast
            // scroller consumed them.
            if (this.view.getContentWidth() > 0 && this.view.getContentHeight() > 0 && !this.edgeEffect.onTouchEvent(motionEvent)) {
                switch (motionEvent.getActionMasked()) {
                    // Down: positions and arms the spinner, marks the view as touched, and records
                    // the horizontal edges of the text block under the finger.
                    case 0: {
                        this.view.spinner.setOffset(this.view.getTopOffset(), -this.view.getTopOffset() + this.view.viewHeight - this.view.getScrollTopPadding());
                        this.view.spinner.setState(1);
                        this.view.setTouching(true);
                        final int touchX = Math.round(motionEvent.getX());
                        final int touchY = Math.round(motionEvent.getY());
                        final int contentY = this.adjustY(touchY);
                        // slopHeight is edgeSlop converted to a content-space height at the touch point.
                        final int slopHeight = this.adjustY(touchY + this.edgeSlop) - contentY;
                        final ScrollView2 view = this.view;
                        // Searches a band 4 * slopHeight high that starts 3 * slopHeight above the touch, for example slopHeight =
                        // 10 gives rows contentY-30 through contentY+10. Indexes 0 and 2 of the
                        // result are used as the left and right edges.
                        view.getBlockBounds(this.view.toContentX(touchX + this.view.scrollX, touchY + this.view.scrollY, this.view.contentScale), contentY - slopHeight * 3, 1, slopHeight << 2, ScrollView2.scratchBounds);
                        final int blockLeft = ScrollView2.scratchBounds[0];
                        final int blockRight = ScrollView2.scratchBounds[2];
                        final BoundedFlingScroller scroller = this.scroller;
                        final int leftEdge = view.toViewX(blockLeft, contentY, view.contentScale);
                        final int rightEdge = view.toViewX(blockRight, contentY, view.contentScale);
                        final int viewWidth = view.viewWidth;
                        // These view-space edges let scrollBy resist sideways drags past the
                        // block. carry and released restart for each touch.
                        scroller.boundLeft = leftEdge;
                        scroller.boundRight = rightEdge;
                        scroller.viewWidth = viewWidth;
                        scroller.carry = 0;
                        scroller.released = false;
                        break;
                    }
                    // Up: a fully pulled spinner reloads the tab, reports a pull-to-refresh entry,
                    // and makes the tab the spinner's listener; otherwise the spinner resets.
                    case 1: {
                        if (this.view.spinner.isFullyPulled()) {
                            this.view.browserHost.getTab().reload();
                            EventBus.dispatchEvent(new EntryPointTapEvent(EntryPoint.PULL_TO_REFRESH));
                            this.view.spinner.setState(2);
                            this.view.spinner.setListener(this.view.browserHost.getTab());
                        }
                        else {
                            this.view.spinner.setState(0);
                        }
                        this.view.setTouching(false);
                        break;
                    }
                    case 2: {
                        this.view.onTouchMove();
                        break;
                    }
                    case 3: {
                        this.view.spinner.setState(0);
                        this.view.setTouching(false);
                        break;
                    }
                }
                // Detectors run after the switch, so the block bounds from a down are in place
                // before handleDown and any scroll callback.
                this.gestureDetector.onTouchEvent(motionEvent);
                this.scaleDetector.onTouchEvent(motionEvent);
            }
        }
        catch (Throwable t) {}
        return true;
    }

    /**
     * A drag first cancels a pending tap, so lifting after scrolling does not count as a click.
     */
    @Override
    public final boolean handleScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
        this.clearPending();
        this.scrollBy(distanceX, distanceY);
        return true;
    }

    /**
     * Moves the scroll position by a drag distance. Horizontal steps are resisted at the touched
     * block's edges until the drag pulls free. After that, steps are animated over 500 ms from the
     * previous target; before it, they are applied at once.
     */
    public final void scrollBy(final float distanceX, final float distanceY) {
        this.interrupted = false;
        this.flingPending = false;
        final BoundedFlingScroller scroller = this.scroller;
        int startX = this.view.scrollX;
        int startY = this.view.scrollY;
        final int dx = Math.round(distanceX);
        final int dy = Math.round(distanceY);
        // carry holds the part of earlier steps that resistance absorbed, so it is added back into
        // this step.
        int stepX = dx + scroller.carry;
        if (scroller.boundLeft < scroller.boundRight) {
            final int targetX = startX + stepX;
            // Lower and upper X stops. With boundLeft 100, boundRight 900 and viewWidth 480, the
            // lower stop is 100 and the upper stop is 420.
            int clamped = Math.max(0, Math.min(scroller.boundLeft, scroller.boundRight - scroller.viewWidth));
            final int upper = Math.max(scroller.boundLeft, scroller.boundRight - scroller.viewWidth);
            // A leftward step that crosses the lower stop, while startX is above lower minus slop,
            // keeps clamped at the lower stop. A rightward step past the upper stop, while startX
            // is under upper plus slop, snaps to the upper stop. Any other step goes to its
            // target.
            if (stepX >= 0 || targetX >= clamped || startX <= clamped - scroller.slop) {
                if (stepX > 0 && targetX > upper && startX < scroller.slop + upper) {
                    clamped = upper;
                }
                else {
                    clamped = targetX;
                }
            }
            // Resist horizontal movement past the block edges until the pull exceeds the slop
            if (!scroller.released) {
                // With slop 20, startX 420 and stepX 30, the target is 450 and is clamped to 420.
                // pull is 5, so the view reaches 425 and carry becomes 25. Because 5 does not
                // exceed 20, resistance continues.
                final int pull = (targetX - clamped) / 6;
                clamped += pull;
                scroller.carry = targetX - clamped;
                if (Math.abs(pull) > scroller.slop) {
                    scroller.released = true;
                    scroller.carry = 0;
                }
            }
            // Once released, the raw step is used, so the view can leave the block.
            stepX = scroller.released ? stepX : clamped - startX;
        }
        int duration;
        // An animated step continues from the running animation's target rather than its current
        // frame, so fast drags do not lose distance.
        if (scroller.released) {
            if (!scroller.overScroller.isFinished()) {
                startX = scroller.target[0];
                startY = scroller.target[1];
                scroller.overScroller.abortAnimation();
            }
            duration = Math.max(0, 500);
        }
        else {
            duration = 0;
        }
        final int endX = startX + stepX;
        final int endY = startY + dy;
        // Resetting first clears the previous animation before the new target and direction flags
        // for each axis are recorded.
        scroller.reset();
        scroller.target[0] = endX;
        scroller.target[1] = endY;
        scroller.forward[0] = endX >= startX;
        scroller.forward[1] = endY >= startY;
        scroller.overScroller.startScroll(startX, startY, endX - startX, endY - startY, duration);
        // Applies the first position immediately instead of waiting for the next frame.
        this.updateScroll();
    }

    /**
     * Velocities are negated because scroll offsets move opposite to the finger. X is bounded to 0
     * through maxScrollX, and Y to minScrollY through maxScrollY.
     */
    @Override
    public final boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
        this.clearPending();
        this.flingPending = true;
        this.edgeEffect.showForScroll(velocityY);
        this.scroller.fling(this.view.scrollX, this.view.scrollY, (int)-velocityX, (int)-velocityY, 0, this.view.getMaxScrollX(), this.view.getMinScrollY(), this.view.getMaxScrollY());
        this.interrupted = false;
        this.updateScroll();
        ScrollView2.noOp();
        ScrollDirectionEvent.postIfSignificant(velocityY);
        return true;
    }

    /**
     * Advances the scroller and pushes a clamped position into the view. While motion remains, it
     * sets paused so FrameTask keeps calling it. When motion ends, it fires the finish listener.
     */
    public final void updateScroll() {
        int targetScale = 0;
        // After cancel nothing is applied, even if the scroller still reports motion.
        if (!this.interrupted) {
            if (!this.scroller.overScroller.isFinished()) {
                this.scroller.overScroller.computeScrollOffset();
                this.scroller.current[0] = this.scroller.currentPosition(true);
                this.scroller.current[1] = this.scroller.currentPosition(false);
                // Reaching the target on both axes resets the scroller, so finished below becomes
                // true in this same call.
                if (this.scroller.current[0] == this.scroller.target[0] && this.scroller.current[1] == this.scroller.target[1]) {
                    this.scroller.reset();
                }
            }
            final boolean finished = this.scroller.overScroller.isFinished();
            final boolean flingPending = this.flingPending;
            final int minY = this.view.getMinScrollY();
            // The offset from minScrollY goes through the spinner, and its consumeScroll result
            // decides how far the page itself scrolls.
            final int pulledY = this.scroller.current[1] - minY;
            final int mappedY = minY + this.view.spinner.consumeScroll(pulledY);
            // X is clamped to 0 through maxScrollX, and Y to minScrollY through maxScrollY; the
            // scroller's own values stay unclamped.
            final int clampedX = Math.max(Math.min(this.scroller.current[0], this.view.getMaxScrollX()), 0);
            final int clampedY = Math.max(Math.min(mappedY, this.view.getMaxScrollY()), minY);
            int targetX;
            int targetY;
            // A finished scroll passes zero targets and scale, while an ongoing one passes the
            // scroller target and the current contentScale.
            if (finished) {
                this.view.scrollToTop();
                targetX = 0;
                targetY = 0;
            }
            else {
                targetX = this.scroller.target[0];
                targetY = this.scroller.target[1];
                targetScale = this.view.contentScale;
            }
            this.view.setScrollState(clampedX, clampedY, this.view.contentScale, targetX, targetY, targetScale, true, true);
            if (!finished) {
                this.view.paused = true;
            }
            else if (this.finishListener != null) {
                this.finishListener.onDone();
                this.finishListener = null;
            }
        }
    }

    /**
     * Converts the tap to scrolled view pixels, not content coordinates, before handing it to the
     * view. skipNextTap stops the following handleDown from treating this down as a new tap.
     */
    @Override
    public final boolean onDoubleTap(final MotionEvent motionEvent) {
        this.skipNextTap = true;
        this.doubleTapped = true;
        final int tapX = Math.round(this.view.scrollX + motionEvent.getX());
        final int tapY = Math.round(this.view.scrollY + motionEvent.getY());
        this.clearPending();
        this.view.onDoubleTap(tapX, tapY);
        return true;
    }

    /**
     * Acts only if no scroll, fling, scale or long press cancelled the tap. Always returns true,
     * and any Throwable is swallowed.
     */
    @Override
    public final boolean onSingleTapConfirmed(final MotionEvent motionEvent) {
        try {
            if (this.tapPending) {
                this.tapPending = false;
                // A tap that stopped moving content only clears the editor and does not click.
                if (this.scrolling) {
                    ScrollView2.clearEditor();
                }
                else {
                    this.view.handleTap(Math.round(this.view.scrollX + motionEvent.getX()), Math.round(this.view.scrollY + motionEvent.getY()));
                }
            }
        }
        catch (Throwable t) {}
        return true;
    }

    /**
     * No press feedback is shown for a down that interrupted scrolling or scaling.
     */
    @Override
    public final void onShowPress(final MotionEvent motionEvent) {
        if (!this.scrolling) {
            this.view.showPressAt(Math.round(this.view.scrollX + motionEvent.getX()), Math.round(this.view.scrollY + motionEvent.getY()), this.view.contentScale);
        }
    }

    /**
     * Returns true only for the down that follows a double tap, and that down changes no state.
     * Any other down stops motion, arms a tap and clears the editor.
     */
    @Override
    public final boolean handleDown(final MotionEvent motionEvent) {
        boolean skipped = true;
        if (this.skipNextTap) {
            this.skipNextTap = false;
        }
        else {
            // Records whether this down caught content still moving, before scrollToTop and reset
            // stop it.
            this.scrolling = (this.view.pendingScale != 0 || !this.scroller.overScroller.isFinished());
            this.view.scrollToTop();
            this.interrupted = false;
            this.scroller.reset();
            this.tapPending = true;
            this.doubleTapped = false;
            ScrollView2.clearEditor();
            skipped = false;
        }
        return skipped;
    }

    /**
     * Converts view pixels in place to content coordinates. X is converted before Y is
     * overwritten, because toContentX needs the scrolled Y.
     */
    private void toWorldCoords(final int[] array) {
        final int viewX = array[0];
        final int viewY = array[1];
        final int scrolledX = viewX + this.view.scrollX;
        final int scrolledY = viewY + this.view.scrollY;
        array[0] = this.view.toContentX(scrolledX, scrolledY, this.view.contentScale);
        array[1] = this.view.toContentY(scrolledY, this.view.contentScale);
    }

    /**
     * Subtracts the surface's location from the point, then converts the result to content
     * coordinates in place.
     */
    public final void toViewCoords(final int[] array) {
        array[0] -= this.view.getSurfaceLocation()[0];
        array[1] -= this.view.getSurfaceLocation()[1];
        this.toWorldCoords(array);
    }

    /**
     * Converts content coordinates in place to screen coordinates; X is computed with the original
     * content Y.
     */
    public final void toScreenCoords(final int[] array) {
        final int contentX = array[0];
        final int contentY = array[1];
        array[0] = this.view.toScreenX(contentX, contentY);
        array[1] = this.view.toScreenY(contentY);
    }

    /**
     * Ends the tap, hit-tests the pressed content point and takes the view's textInput, clearing
     * it. Text selection starts at the screen point unless the host shows a context menu for a
     * real hit. The editor is hidden in every case.
     */
    @Override
    public final void onLongPress(final MotionEvent motionEvent) {
        try {
            if (this.view != null && !this.doubleTapped) {
                // A long press on a down that stopped scrolling still shows press feedback now.
                if (this.scrolling) {
                    this.scrolling = false;
                    this.onShowPress(motionEvent);
                }
                if (this.tapPending) {
                    this.tapPending = false;
                }
                final int[] array = { (int)motionEvent.getX(), (int)motionEvent.getY() };
                this.toWorldCoords(array);
                final int contentX = array[0];
                final int contentY = array[1];
                this.toScreenCoords(array);
                final int screenX = array[0];
                final int screenY = array[1];
                // updateHitTest fills view.textInput, which is read and cleared right after.
                this.view.updateHitTest(contentX, contentY);
                final HitTestInfo textInput = this.view.textInput;
                this.view.textInput = null;
                final boolean handled = false;
                boolean selectText;
                if (textInput != null && !textInput.isNone()) {
                    // handled is false, so selectText is true unless a hit target exists and the host handles
                    // the long press.
                    selectText = (handled | !this.view.browserHost.showContextMenu(textInput));
                }
                else {
                    selectText = (handled | true);
                }
                if (selectText) {
                    ScrollView2.clearEditor();
                    if (this.view.isInContent(contentX, contentY)) {
                        this.view.startSelection(screenX, screenY);
                    }
                }
                this.view.hideEditor();
            }
        }
        catch (Throwable t) {}
    }

    @Override
    public final boolean onScale(final ScaleGestureDetector scaleGestureDetector) {
        // Scale factors multiply into the relative scale. With baseZoom 100, scale 1.2 and factor
        // 1.1, the zoom is 132 before clamping, and scale becomes 1.32. Storing the clamped value
        // back stops pinches past a limit from building up.
        final int clampScale = this.view.clampScale(Math.round(this.baseZoom * this.scale * scaleGestureDetector.getScaleFactor()));
        this.scale = clampScale / (float)this.baseZoom;
        // Scrolls so the focal point stays under the fingers. The toolbar offset is added to Y.
        this.view.setViewportState(clampScale, Math.round(this.focalX * this.scale - scaleGestureDetector.getFocusX()), Math.round(this.focalY * this.scale - scaleGestureDetector.getFocusY()) + this.view.scrollHelper.currentState, false);
        return true;
    }

    /**
     * Cancels a pending tap and stores the starting zoom and focal point, which later onScale
     * calls measure against.
     */
    @Override
    public final boolean onScaleBegin(final ScaleGestureDetector scaleGestureDetector) {
        this.clearPending();
        this.scale = 1.0f;
        this.baseZoom = this.view.contentScale;
        this.focalX = this.view.scrollX + scaleGestureDetector.getFocusX();
        this.focalY = this.view.scrollY + scaleGestureDetector.getFocusY();
        return true;
    }

    /**
     * Cancelling an armed tap also clears the editor, so a gesture that starts as a tap leaves no
     * editor state.
     */
    private void clearPending() {
        if (this.tapPending) {
            ScrollView2.clearEditor();
            this.tapPending = false;
        }
    }

    @Override
    public final void onScaleEnd(final ScaleGestureDetector scaleGestureDetector) {
    }

    /**
     * Builds a synthetic ACTION_CANCEL (action 3) so the detector drops pending tap and long-press
     * state. The event is recycled because obtain takes it from a pool.
     */
    public final void cancelTouch() {
        final MotionEvent cancelEvent = MotionEvent.obtain(0L, 0L, 3, 0.0f, 0.0f, 0);
        this.gestureDetector.onTouchEvent(cancelEvent);
        cancelEvent.recycle();
    }
}
