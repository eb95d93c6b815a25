/*
 * Draws one drawable from its styled attributes, centered in the padded area and turned by an
 * angle that grows with uptime, and requests a repaint about every 50 ms while animating. Layout
 * computes the center and bounds that sit symmetrically around the origin. Drawing moves the
 * canvas to that center before it rotates.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ResourceIds;

public class Spinner extends View {
    private boolean animating;
    private int centerX;
    private int centerY;
    public Drawable drawable;
    private long lastFrameTime;
    private int startAngle;

    public Spinner(Context context) {
        super(context);
        this.animating = true;
        initAttributes(context, null);
    }

    public Spinner(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.animating = true;
        initAttributes(context, attributeSet);
    }

    public Spinner(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.animating = true;
        initAttributes(context, attributeSet);
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (this.drawable != null) {
            int width = getWidth();
            int height = getHeight();
            int contentWidth = (width - getPaddingLeft()) - getPaddingRight();
            int contentHeight = (height - getPaddingTop()) - getPaddingBottom();
            this.centerX = getPaddingLeft() + (contentWidth / 2);
            this.centerY = getPaddingTop() + (contentHeight / 2);
            // The bounds are centered on the origin so the rotation in onDraw spins the drawable
            // about its own middle; integer division makes an odd size lose a pixel, e.g. 5 gives
            // -2..2.
            this.drawable.setBounds((-contentWidth) / 2, (-contentHeight) / 2, contentWidth / 2, contentHeight / 2);
        }
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.drawable != null) {
            // One degree per 3 ms of uptime, so a full turn takes 1080 ms; with startAngle 0 and
            // uptime 3000 the angle is 1000 % 360 = 280.
            int angle = !this.animating ? this.startAngle : (int) ((((long) this.startAngle) + (SystemClock.uptimeMillis() / 3)) % 360);
            canvas.save();
            // The vertical flip mirrors the drawable and reverses the rotation sense, which is why
            // both centerY and the angle are negated.
            canvas.scale(1.0f, -1.0f);
            canvas.translate((float) this.centerX, (float) (-this.centerY));
            canvas.rotate((float) (-angle));
            this.drawable.draw(canvas);
            canvas.restore();
            // Limits repaint requests to one per 50 ms, about 20 frames per second.
            if (this.animating && SystemClock.uptimeMillis() - this.lastFrameTime >= 50) {
                this.lastFrameTime = SystemClock.uptimeMillis();
                postInvalidateDelayed(50);
            }
        }
    }

    private void initAttributes(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, ResourceIds.Spinner);
        // Index 0 of the Spinner array; if no drawable is given, this stays null and onLayout and
        // onDraw skip all their work.
        this.drawable = typedArray.getDrawable(0);
        invalidate();
        typedArray.recycle();
    }
}
