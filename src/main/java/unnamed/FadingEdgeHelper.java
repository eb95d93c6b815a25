package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Paints the top and bottom fading edges of a scrolling view as gradients of a solid colour (the
 * ViewEdgeFader attributes), which is cheaper than the platform's fade through an offscreen layer.
 * The view's own vertical fading edges are turned off in favour of these.
 */
public final class FadingEdgeHelper {
    /** The fading edge length in pixels. */
    public int length;
    private final boolean enabled;
    private final int topColor;
    private final int bottomColor;
    private final Paint paint = new Paint();
    private final Matrix matrix = new Matrix();
    private Shader topShader;
    private Shader bottomShader;

    private FadingEdgeHelper(View view, int topColor, int bottomColor, int length) {
        this.topColor = topColor;
        this.bottomColor = bottomColor;
        this.length = length;
        // The edges are drawn when the layout asked for vertical fading edges.
        this.enabled = view.isVerticalFadingEdgeEnabled();
        view.setVerticalFadingEdgeEnabled(false);
    }

    /**
     * Null when the attributes set no edge colour, so callers must handle a missing helper.
     */
    public static FadingEdgeHelper create(View view, Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.ViewEdgeFader);
        try {
            if (!a.hasValue(Styleable.ViewEdgeFader_fadeEdgeColors)
                    && !a.hasValue(Styleable.ViewEdgeFader_fadeEdgeColorTop)
                    && !a.hasValue(Styleable.ViewEdgeFader_fadeEdgeColorBottom)) {
                return null;
            }
            // The shared colour is the default for each edge.
            int color = a.getColor(Styleable.ViewEdgeFader_fadeEdgeColors, 0);
            int top = a.getColor(Styleable.ViewEdgeFader_fadeEdgeColorTop, color);
            int bottom = a.getColor(Styleable.ViewEdgeFader_fadeEdgeColorBottom, color);
            // The view's own getter may read this helper, so the platform default is used.
            int length = ViewConfiguration.get(context).getScaledFadingEdgeLength();
            return new FadingEdgeHelper(view, top, bottom, length);
        } finally {
            a.recycle();
        }
    }

    public final boolean isEnabled() {
        return enabled && length > 0;
    }

    /**
     * Draws the edges over the view's visible area; a strength between 0 and 1 scales each edge's
     * height, as the platform does.
     */
    public final void draw(Canvas canvas, View view, float topStrength, float bottomStrength) {
        int left = view.getScrollX() + view.getPaddingLeft();
        int right = view.getScrollX() + view.getWidth() - view.getPaddingRight();
        int top = view.getScrollY() + view.getPaddingTop();
        int bottom = view.getScrollY() + view.getHeight() - view.getPaddingBottom();
        float topLength = Math.min(length * clamp(topStrength), (bottom - top) / 2f);
        float bottomLength = Math.min(length * clamp(bottomStrength), (bottom - top) / 2f);
        if (topLength > 1f) {
            if (topShader == null) {
                topShader = new LinearGradient(0, 0, 0, 1, topColor, topColor & 0x00FFFFFF, Shader.TileMode.CLAMP);
            }
            matrix.setScale(1, topLength);
            matrix.postTranslate(left, top);
            topShader.setLocalMatrix(matrix);
            paint.setShader(topShader);
            canvas.drawRect(left, top, right, top + topLength, paint);
        }
        if (bottomLength > 1f) {
            if (bottomShader == null) {
                bottomShader = new LinearGradient(0, 0, 0, 1, bottomColor, bottomColor & 0x00FFFFFF, Shader.TileMode.CLAMP);
            }
            matrix.setScale(1, bottomLength);
            matrix.postRotate(180);
            matrix.postTranslate(left, bottom);
            bottomShader.setLocalMatrix(matrix);
            paint.setShader(bottomShader);
            canvas.drawRect(left, bottom - bottomLength, right, bottom, paint);
        }
        paint.setShader(null);
    }

    private static float clamp(float strength) {
        return Math.max(0f, Math.min(1f, strength));
    }
}
