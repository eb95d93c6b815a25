package com.opera.android.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

import unnamed.IntegerCallback;
import unnamed.WaveDrainRunnable;

/**
 * A moving wave that fills the view from the bottom up to its progress level (0 to 1). A listener
 * registered with thresholds in percent hears each threshold once the level has reached it; the
 * values are handed over in a posted WaveDrainRunnable, never inside the call that moved the
 * level.
 */
public class WaveView extends View {
    /** Height of the wave crests, as a share of the view height at amplitude 1. */
    private static final float CREST_HEIGHT = 0.04f;
    /** How far the wave moves sideways per second, as a share of the view width. */
    private static final float DRIFT_PER_SECOND = 0.25f;

    /**
     * True while the view is attached and its wave moves; a level change then shows as an
     * animation the thresholds follow.
     */
    public boolean running;
    private float progress;
    private float amplitude = 0.5f;
    private IntegerCallback listener;
    private int[] thresholds;
    private List<Integer> pendingValues = new ArrayList<Integer>();
    /** The values being handed over; values reached meanwhile wait in pendingValues. */
    private List<Integer> drainingValues;
    private ValueAnimator animator;
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private long startTime;

    public WaveView(Context context) {
        super(context);
        init();
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        backPaint.setStyle(Paint.Style.FILL);
        backPaint.setColor(0x66ffffff);
        frontPaint.setStyle(Paint.Style.FILL);
        frontPaint.setColor(0xccffffff);
    }

    /** The values that reached the listener's thresholds and are not handed over yet. */
    public static List getPendingValues(WaveView view) {
        return view.drainingValues != null ? view.drainingValues : view.pendingValues;
    }

    /** The level shown now, between 0 and 1; during an animation the level reached so far. */
    public final float getProgress() {
        return progress;
    }

    /** Shows the level at once, ending any running animation. */
    public final void setProgress(float value) {
        cancelAnimation();
        updateProgress(value);
    }

    /** Scales the height of the wave crests; 1 is the full height. */
    public final void setAmplitude(float value) {
        amplitude = value;
        invalidate();
    }

    /**
     * Sets who hears the thresholds (percent of the level, in any order). Thresholds the level
     * has already reached are heard at once; null for either drops the listener.
     */
    public final void setProgressListener(IntegerCallback callback, int[] values) {
        pendingValues.clear();
        listener = callback;
        thresholds = values != null ? values.clone() : null;
        checkThresholds();
    }

    /**
     * Moves the level to value over duration ms. A lower level than the one shown is taken only
     * when allowDecrease is set; otherwise the call does nothing.
     */
    public final void animateTo(float value, int duration, boolean allowDecrease) {
        float target = Math.max(0f, Math.min(1f, value));
        if (target < progress && !allowDecrease) {
            return;
        }
        cancelAnimation();
        if (!running || duration <= 0) {
            updateProgress(target);
            return;
        }
        animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                updateProgress((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void cancelAnimation() {
        if (animator != null) {
            ValueAnimator running = animator;
            animator = null;
            running.cancel();
        }
    }

    private void updateProgress(float value) {
        progress = Math.max(0f, Math.min(1f, value));
        invalidate();
        checkThresholds();
    }

    /**
     * Queues each threshold the level has reached and removes it, so it is heard once; the
     * queue is handed over in a posted runnable.
     */
    private void checkThresholds() {
        if (listener == null || thresholds == null) {
            return;
        }
        int percent = Math.round(progress * 100f);
        boolean reached = false;
        for (int i = 0; i < thresholds.length; i++) {
            if (thresholds[i] != Integer.MIN_VALUE && thresholds[i] <= percent) {
                pendingValues.add(thresholds[i]);
                thresholds[i] = Integer.MIN_VALUE;
                reached = true;
            }
        }
        if (reached) {
            post(new DrainTask(listener));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        running = true;
        startTime = System.currentTimeMillis();
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        running = false;
        cancelAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        float seconds = (System.currentTimeMillis() - startTime) / 1000f;
        float crest = height * CREST_HEIGHT * amplitude;
        float level = height * (1f - progress);
        drawWave(canvas, backPaint, width, height, level, crest, seconds * DRIFT_PER_SECOND + 0.5f);
        drawWave(canvas, frontPaint, width, height, level, crest, seconds * DRIFT_PER_SECOND);
        if (running && getVisibility() == VISIBLE) {
            postInvalidateDelayed(16);
        }
    }

    private void drawWave(Canvas canvas, Paint paint, int width, int height, float level,
            float crest, float phase) {
        path.reset();
        path.moveTo(0, height);
        int step = Math.max(1, width / 48);
        for (int x = 0; x <= width + step; x += step) {
            double angle = 2 * Math.PI * ((double) x / width + phase);
            path.lineTo(x, level + (float) (crest * Math.sin(angle)));
        }
        path.lineTo(width, height);
        path.close();
        canvas.drawPath(path, paint);
    }

    /** Hands the queued values to the listener that was set when they were reached. */
    private final class DrainTask implements Runnable {
        private final IntegerCallback callback;

        DrainTask(IntegerCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            // A listener replaced in the meantime does not hear the old listener's values.
            if (callback == listener && !pendingValues.isEmpty()) {
                // The listener may set new thresholds while it hears these values.
                drainingValues = pendingValues;
                pendingValues = new ArrayList<Integer>();
                try {
                    new WaveDrainRunnable(WaveView.this, callback).run();
                } finally {
                    drainingValues = null;
                }
            }
        }
    }
}
