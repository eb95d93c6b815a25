package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.support.v4.content.ContextCompat;

import com.opera.android.R;

import unnamed.IoUtils;
import unnamed.Themeable;

/**
 * A customized {@link View} that shows data savings progress as a circle with "clock" hands.
 */
public class DataSavingsCircle extends View implements Themeable {

    /** The {@link Paint} to be used in all drawing. */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Reusable bounds for drawing the progress arc. */
    private final RectF arcBounds = new RectF();

    /** The background color list. */
    private final ColorStateList ringColors;

    /** The progress that the circle should reflect. */
    private float progress;

    /** The fill color. */
    private int fillColor = IoUtils.getThemeColor();

    /** The color of the incomplete arc. */
    private int remainderColor;

    /** The color of the completed arc. */
    private final int progressColor;

    /** The stroke width. */
    private final float strokeWidth;

    /** The width of the "clock" hands. */
    private final float handWidth;

    public DataSavingsCircle(Context context) {
        this(context, null);
    }

    public DataSavingsCircle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DataSavingsCircle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ringColors = ContextCompat.getColorStateList(context, R.color.progress_bar_circle_ring_color);
        remainderColor = IoUtils.getSecondaryColor();
        progressColor = ContextCompat.getColor(context, R.color.theme_accent);
        strokeWidth = getResources().getDimension(R.dimen.progress_bar_circle_stroke_width);

        // The hands are 70% of the ring stroke width.
        handWidth = strokeWidth * 0.7F;
    }

    @Override
    public final void refreshColors() {
        fillColor = IoUtils.getThemeColor();
        remainderColor = IoUtils.getSecondaryColor();
        invalidate();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The radius is the whole smaller dimension, twice the distance to the nearest edge, so
        // the hands run past the ring to the view's edge. For example, a 100x100 view gives a
        // radius of 100.
        float radius = Math.min(width, height);
        float cx = width / 2F;
        float cy = height / 2F;
        // progress is a fraction of the full circle: 0.25 gives 90 degrees and 1 gives 360.
        float angle = this.progress * 360F;
        // Draw the background region.
        float halfStrokeWidth = strokeWidth / 2F;
        int bgColor = ringColors.getColorForState(getDrawableState(), 0);
        // The ring color depends on the drawable state, which is why drawableStateChanged()
        // triggers a redraw.
        int translucentColor = android.support.v4.graphics.ColorUtils.compositeColors(bgColor, fillColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(translucentColor);
        canvas.drawRect(0, 0, width, height, paint);
        // Draw the percent complete painted arc.
        arcBounds.set(1 + halfStrokeWidth, 1 + halfStrokeWidth, width - halfStrokeWidth - 1,
                height - halfStrokeWidth - 1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(progressColor);
        // -90 degrees starts the arc at the top. With y pointing down, positive sweeps go
        // clockwise.
        canvas.drawArc(arcBounds, -90F, angle, false, paint);
        // Draw the percent incomplete painted arc.
        paint.setColor(remainderColor);
        // The remainder arc starts where the progress arc ends and sweeps the rest, so the two
        // together always cover 360 degrees.
        canvas.drawArc(arcBounds, -90F + angle, 360F - angle, false, paint);
        // Draw the "clock" hands.
        paint.setStrokeWidth(handWidth);
        // The hands use the background color, so they cut gaps across the ring at the top and at
        // the current progress angle.
        paint.setColor(translucentColor);
        float startX = cosDeg(-90F);
        float startY = sinDeg(-90F);
        canvas.drawLine(cx, cy, cx + startX * radius, cy + startY * radius, paint);
        float endX = cosDeg(-90F + angle);
        float endY = sinDeg(-90F + angle);
        canvas.drawLine(cx, cy, cx + endX * radius, cy + endY * radius, paint);
    }

    private static float cosDeg(float degrees) {
        return (float) Math.cos((degrees * Math.PI) / 180.0);
    }

    private static float sinDeg(float degrees) {
        return (float) Math.sin((degrees * Math.PI) / 180.0);
    }

    public final void setProgress(float value) {
        if (value != progress) {
            progress = value;
            invalidate();
        }
    }
}
