package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import unnamed.ExtraClickGestureListener;

/**
 * A {@link FrameLayout} that reports extra clicks, detected by a gesture detector, to a listener.
 */
public class ExtraClickFrameLayout extends FrameLayout {

    /** The current click listener in use. */
    public OnClickListener clickListener;

    /** The gesture detector to use. */
    private final GestureDetector gestureDetector;

    public ExtraClickFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gestureDetector = new GestureDetector(context, new ExtraClickGestureListener(this));
    }

    public ExtraClickFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new ExtraClickGestureListener(this));
    }

    public ExtraClickFrameLayout(Context context) {
        super(context);
        gestureDetector = new GestureDetector(context, new ExtraClickGestureListener(this));
    }

    /**
     * The detector only observes events; nothing is intercepted, so children still receive the
     * full touch stream.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Pass this event to the gesture detector.
        gestureDetector.onTouchEvent(ev);
        // Don't intercept events.
        return false;
    }

    /**
     * Static accessor through which the gesture listener reads the current click listener.
     */
    public static OnClickListener getClickListener(ExtraClickFrameLayout focus) {
        return focus.clickListener;
    }
}
