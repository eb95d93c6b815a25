package com.opera.android.recommendations.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.SizeCallback;
import unnamed.SizeNotifyRunnable;

/**
 * An ImageView that will notify view size callbacks.
 */
public class SizeNotifyingImageView extends ImageView {

    /**
     * The callback listener. Set to null to disable callbacks
     */
    public SizeCallback sizeListener;

    public SizeNotifyingImageView(Context context) {
        super(context);
    }

    public SizeNotifyingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SizeNotifyingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Lays out as usual, then posts a size callback since the view size may have changed.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Don't do anything if there is no listener attached
        if (sizeListener != null) {
            // Posting runs the callback after this layout pass has finished. It is posted on every
            // layout, even when the size is unchanged.
            post(layoutRunnable);
        }
    }

    /**
     * One runnable is reused, so repeated posts do not allocate.
     */
    private final Runnable layoutRunnable = new SizeNotifyRunnable(this);
}
