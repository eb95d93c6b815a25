package com.opera.android.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import unnamed.BorderDrawer;

/**
 * Drawn over the preview. Until a renderer is assigned, it fills itself with opaque black.
 */
public class GenericCameraView$Overlay extends View {
    BorderDrawer renderer;
    final Rect bounds = new Rect();

    public GenericCameraView$Overlay(final Context context) {
        super(context);
    }

    public GenericCameraView$Overlay(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public GenericCameraView$Overlay(final Context context, final AttributeSet attrs, final int style) {
        super(context, attrs, style);
    }

    @Override
    public void onDraw(final Canvas canvas) {
        if (renderer == null) {
            canvas.drawARGB(0xFF, 0, 0, 0);
        } else {
            // The renderer receives the full view size plus the preview rectangle that
            // GenericCameraView.onLayout stores in bounds.
            renderer.drawBorder(
                    canvas,
                    0, 0, getWidth(), getHeight(),
                    bounds,
                    0xFF000000
            );
            renderer.drawContent(canvas, bounds);
        }
    }
}
