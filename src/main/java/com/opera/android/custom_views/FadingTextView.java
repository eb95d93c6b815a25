/*
 * Fades out the end of text that runs past the available width by putting a linear gradient shader
 * on the paint just before the text is drawn, and reserves side padding for the fade.
 * onTextChanged marks the cached width of the first layout line as stale, and onDraw refreshes it.
 * onDraw then takes the fade direction from the shared text-direction helper and either clears the
 * shader or reuses a gradient cached by text colour. While attached, the view listens to that
 * helper, and a direction change drops the cached gradient and recomputes the padding.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;

import unnamed.TextDirectionListener;
import unnamed.IoUtils;

public class FadingTextView extends StylingTextView implements TextDirectionListener {
    /**
     * Read only by updatePadding, so a change takes effect on the next call to that method.
     */
    public boolean mirrored;

    private final float fadeWidth;

    /**
     * Width of the first layout line, kept until the text changes.
     */
    private float textWidth;
    private boolean textChanged;

    private LinearGradient gradient;

    private int gradientColor;

    private final Matrix gradientMatrix = new Matrix();
    private Rect textBounds = new Rect();

    public FadingTextView(Context context) {
        super(context);
        fadeWidth = getContext().getResources().getDimension(2131361973);
        updatePadding();
    }

    public FadingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fadeWidth = getContext().getResources().getDimension(2131361973);
        updatePadding();
    }

    public FadingTextView(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
        fadeWidth = getContext().getResources().getDimension(2131361973);
        updatePadding();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        textDirectionHelper.listeners.add(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        textDirectionHelper.listeners.remove(this);
    }

    @Override
    public void onDraw(Canvas canvas) {
        final int left = getCompoundPaddingLeft();
        final int right = getCompoundPaddingRight();
        final boolean rtl;

        {
            final int width = getWidth();
            final int height = getHeight();
            // Width available for the text between the compound paddings.
            final int textWidth = width - left - right;
            final float fadeOffset;
            final Layout layout = getLayout();

            // The flag is cleared only once a layout exists, so a change made before layout is
            // measured on a later draw. Until then the width counts as 0, which leaves the text
            // unfaded.
            if (textChanged) {
                if (layout != null) {
                    this.textWidth = layout.getLineWidth(0);
                    textChanged = false;
                } else {
                    this.textWidth = 0.0f;
                }
            }
            rtl = textDirectionHelper.hasRtlText;
            if (layout != null && rtl) {
                layout.getLineBounds(0, textBounds);
                fadeOffset = textBounds.right - (textWidth - fadeWidth);
            } else {
                fadeOffset = textWidth - fadeWidth;
            }

            // No fade is needed when there is no room or when the text ends before the fade band
            // starts. The shader is cleared explicitly because the paint keeps it from one draw to
            // the next.
            if (textWidth <= 0 || height <= 0 || this.textWidth <= textWidth - fadeWidth) {
                getPaint().setShader(null);
            } else {
                final int color = getCurrentTextColor();
                final boolean colorChanged = color != this.gradientColor;

                if (gradient == null || colorChanged) {
                    final int startColor, endColor;
                    if (rtl) {
                        // Masking off the top byte gives the same colour fully transparent. The
                        // gradient therefore fades to nothing at its far end for left-to-right
                        // text, and up from nothing for right-to-left text.
                        startColor = color & 0x00FFFFFF;
                        endColor = color;
                    } else {
                        startColor = color;
                        endColor = color & 0x00FFFFFF;
                    }
                    // The gradient is built once in local coordinates from 0 to fadeWidth and
                    // moved into place on each draw through the matrix, so only a colour change or
                    // a dropped gradient forces a new one. CLAMP extends the end colours beyond
                    // the band.
                    gradient = new LinearGradient(0, 0,
                            fadeWidth, 0,
                            startColor, endColor,
                            Shader.TileMode.CLAMP
                    );
                    gradientColor = color;
                }

                gradientMatrix.setTranslate(fadeOffset, 0);
                gradient.setLocalMatrix(gradientMatrix);
                getPaint().setShader(gradient);
            }
        }

        super.onDraw(canvas);
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start,
            final int lengthBefore, final int lengthAfter) {
        textChanged = true;
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    /**
     * Padding goes on the side where the fade is drawn. When not mirrored, the left side gets
     * fadeSize for left-to-right text and the right side gets it for right-to-left text. When
     * mirrored, the side follows the view's own direction and is padded only when that direction
     * matches the text direction.
     */
    public final void updatePadding() {
        final boolean textDirection = IoUtils.isRtl(this);
        final int fadeSize = (int) getResources().getDimension(2131361974);

        final boolean rtl = textDirectionHelper.hasRtlText;
        final boolean mirrored = this.mirrored;
        final int start, end;

        if (mirrored) {
            if (textDirection) {
                start = 0;
                end = textDirection == rtl ? fadeSize : 0;
            } else {
                start = textDirection == rtl ? fadeSize : 0;
                end = 0;
            }
        } else {
            start = rtl ? 0 : fadeSize;
            end = rtl ? fadeSize : 0;
        }

        setPadding(start, 0, end, 0);
    }

    @Override
    public final void onDirectionChanged() {
        // Dropped so the next draw rebuilds it with the start and end colours in the new order.
        gradient = null;
        if (Build.VERSION.SDK_INT <= 17) {
            requestLayout();
        }
        updatePadding();
    }
}
