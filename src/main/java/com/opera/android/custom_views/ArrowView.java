/*
 * Draws a triangle spanning the whole view, filled with one color, with its two slanted sides
 * stroked as lines. Colors, stroke width and direction come from styled attributes at
 * construction; onLayout rebuilds the vertex arrays for the current size, and onDraw only replays
 * them.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ResourceIds;

/**
 * A view that draws an arrow.
 */
public class ArrowView extends View {

    /** Whether the arrow points upwards. */
    private boolean flipped;

    /** The paint to use when drawing. */
    private final Paint paint = new Paint();

    /** The arrow's fill colors, one per vertex. */
    private int[] vertexColors;

    /** The arrow's triangle vertices. */
    private float[] triangleVertices;

    /** The arrow's line vertices. */
    float[] lineVertices;

    public ArrowView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public ArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public ArrowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.ArrowView);
        int fillColor = a.getColor(0, Color.WHITE);
        int strokeColor = a.getColor(1, Color.BLACK);
        float strokeSize = a.getDimension(2, 1);
        flipped = a.getBoolean(3, true);
        a.recycle();
        // Use a software layer.
        ViewCompat.setLayerType(this, 1, null);
        // Layer type 1 above is the software layer, which drawVertices needs because
        // hardware-accelerated canvases do not support it.
        paint.setAntiAlias(true);
        paint.setColor(strokeColor);
        paint.setStrokeWidth(strokeSize);
        // Every vertex gets the fill color, so the triangle is filled flat; the paint's stroke
        // color is used only by the lines.
        vertexColors = new int[]{fillColor, fillColor, fillColor, fillColor, fillColor, fillColor};
        // Before layout the size is 0 by 0, so all vertices sit at the origin until onLayout
        // recomputes them.
        computeVertices();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        computeVertices();
    }

    private void computeVertices() {
        float width = getWidth();
        float height = getHeight();

        // Example, a 40 by 20 view with flipped set: the triangle is (0,20), (20,0), (40,20), with
        // the tip at the top.
        float startY = flipped ? height : 0F;
        float endY = flipped ? 0F : height;
        triangleVertices = new float[]{
                0F, startY,
                width / 2F, endY,
                width, startY
        };
        // Four points make two segments, the two sides meeting at the tip; the base is not
        // stroked.
        lineVertices = new float[]{
                0F, startY,
                width / 2F, endY,
                width / 2F, endY,
                width, startY
        };
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The count passed is the number of floats, six here, not the number of points.
        canvas.drawVertices(Canvas.VertexMode.TRIANGLES, triangleVertices.length,
                triangleVertices, 0, null, 0, vertexColors, 0, null, 0, 0, paint);
        canvas.drawLines(lineVertices, paint);
    }

}
