package com.opera.android.mediaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import unnamed.GestureListener;
import unnamed.ScrollHandler;

/**
 * Full-area touch layer for the controller. Every event goes to a GestureDetector, and the drag
 * state ends when the finger lifts or the gesture is cancelled.
 */
public class VideoControllerTouchDelegate extends FrameLayout {

    private final GestureDetector gestureDetector =
            new GestureDetector(getContext(), new GestureListener(this));
    public SeekBar seekBar;
    private ScrollHandler scrollHandler;
    private boolean isDragging;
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
        // Fed before the action switch, so the detector also sees the UP and CANCEL that end a
        // drag.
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
}
