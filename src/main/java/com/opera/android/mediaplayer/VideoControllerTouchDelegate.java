/*
 * A frame layout that takes every touch for itself and turns gestures into actions: a tap performs
 * a click on the view, and a mostly horizontal drag sets the attached seek bar's progress. A
 * GestureDetector interprets the events, and its listener reads and writes the view's drag fields
 * directly. A drag, once started, lasts until the finger lifts or the gesture is cancelled.
 */
package com.opera.android.mediaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import unnamed.ScrollHandler;

public class VideoControllerTouchDelegate extends FrameLayout {

    /**
     * Field initializers run after the superclass constructor, so getContext() is already valid
     * here.
     */
    private final GestureDetector gestureDetector =
            new GestureDetector(getContext(), new GestureListener(this));
    /**
     * Assigned from outside; while it is null, drags do nothing and only taps act.
     */
    public SeekBar seekBar;
    private ScrollHandler scrollHandler;
    private boolean isDragging;
    /**
     * The seek bar progress at the moment the finger went down; each drag step is measured from
     * it.
     */
    private int dragOffset;

    public VideoControllerTouchDelegate(Context context) {
        super(context);
    }

    public VideoControllerTouchDelegate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoControllerTouchDelegate(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        isDragging = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees each event first; up and cancel then end any drag.
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // falls through
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                break;
        }
        // Consume all touch events
        return true;
    }

    /**
     * A tap clicks the delegate; a horizontal drag moves the seek bar by the share of the width
     * dragged over, starting from where it was when the finger went down.
     */
    private static final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private final VideoControllerTouchDelegate delegate;

        GestureListener(VideoControllerTouchDelegate delegate) {
            this.delegate = delegate;
        }

        @Override
        public boolean onDown(MotionEvent event) {
            // Returns true so the detector keeps tracking the rest of the gesture.
            delegate.dragOffset = delegate.seekBar != null ? delegate.seekBar.getProgress() : 0;
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            return delegate.performClick();
        }

        @Override
        public boolean onScroll(MotionEvent down, MotionEvent move, float distanceX, float distanceY) {
            SeekBar seekBar = delegate.seekBar;
            if (seekBar == null || down == null || !seekBar.isEnabled() || delegate.getWidth() == 0) {
                return false;
            }
            float dx = move.getX() - down.getX();
            // The drag starts only when the horizontal distance from the down point exceeds the
            // vertical one; once started, vertical movement no longer stops it.
            if (!delegate.isDragging && Math.abs(dx) <= Math.abs(move.getY() - down.getY())) {
                return false;
            }
            delegate.isDragging = true;
            // dx is measured from the down point, not from the last move. For example, with a
            // width of 1000, a max of 100 and a start at 40, dx 250 gives 65, and dx -600 gives
            // -20, which is clamped to 0.
            int progress = delegate.dragOffset + Math.round(dx / delegate.getWidth() * seekBar.getMax());
            seekBar.setProgress(Math.max(0, Math.min(progress, seekBar.getMax())));
            return true;
        }
    }
}
