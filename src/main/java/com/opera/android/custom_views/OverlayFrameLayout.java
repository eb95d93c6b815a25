/*
 * Implements a frame layout that draws an optional drawable, named by a styled attribute, over its
 * children. The drawable is stretched to the view's full size, follows the view's drawable state,
 * and is drawn after the children. Its bounds and state are updated on each size or state change.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import unnamed.DrawableUtils;
import unnamed.ResourceIds;

public class OverlayFrameLayout extends LayoutDirectionFrameLayout {
    private Drawable overlayDrawable;

    public OverlayFrameLayout(Context context) {
        this(context, null);
    }

    public OverlayFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverlayFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Overlay);
        int overlayId = a.getResourceId(0, 0);
        a.recycle();
        if (overlayId != 0) {
            Drawable drawable = DrawableUtils.getDrawable(getContext(), overlayId);
            // Any earlier drawable stops calling back into this view before it is replaced.
            if (overlayDrawable != null) {
                overlayDrawable.setCallback(null);
            }

            overlayDrawable = drawable;

            if (overlayDrawable != null) {
                // With the callback set, the drawable's own invalidations reach this view.
                overlayDrawable.setCallback(this);
            }

            updateOverlayBounds();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after the children places the overlay above them.
        super.dispatchDraw(canvas);

        if (overlayDrawable != null) {
            overlayDrawable.draw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateOverlayBounds();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // The null check in updateOverlayBounds matters here, because the superclass can fire this
        // before the overlay has been assigned.
        updateOverlayBounds();
    }

    private void updateOverlayBounds() {
        if (overlayDrawable != null) {
            // Bounds always cover the whole view from its origin, so a size change alone is enough
            // to keep the overlay fitted.
            overlayDrawable.setBounds(0, 0, getWidth(), getHeight());

            if (overlayDrawable.isStateful()) {
                overlayDrawable.setState(getDrawableState());
            }

            invalidate();
        }
    }
}
