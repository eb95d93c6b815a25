/*
 * A replacement span for omnibar text whose width moves from a collapsed width to the full text
 * width as progress goes from 0 to 1. In MODE_TWO the collapsed width leaves room for the clear
 * icon. That icon is drawn to the right of the visible text and fades as the text alpha rises.
 * measureWidth stores the offsets that draw uses, so a measure must come before each draw.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.opera.android.LegacyOmniBar;

public final class OmniBarSpan extends MeasuredReplacementSpan {

    /**
     * A negative shift that moves the text left by its hidden part, so its right end stays visible
     * inside the narrower span.
     */
    private int textOffset;
    /**
     * The icon's x position relative to the span start, updated on every measure.
     */
    private int iconOffset;
    /**
     * Opacity of the text; the icon fades out as it rises.
     */
    public float alpha;
    /**
     * Interpolates the width between the icon-only width and the full text width.
     */
    public float progress;
    final LegacyOmniBar omniBar;

    private OmniBarSpan(final LegacyOmniBar bar) {
        this.alpha = 0.0f;
        this.progress = 0.0f;
        this.omniBar = bar;
    }

    public OmniBarSpan(final LegacyOmniBar bar, final byte unused) {
        this(bar);
    }

    @Override
    protected final int measureWidth(final Paint paint, final CharSequence text, final int start, final int end) {
        float textWidth = paint.measureText(text, start, end);
        int collapsedWidth;
        if (this.omniBar.securityState == PageSecurityLevel.MODE_TWO) {
            // The collapsed width is the icon width plus two icon sizes, minus the horizontal
            // padding. In other security states it is 0.
            collapsedWidth = LegacyOmniBar.getClearIcon(this.omniBar).getIntrinsicWidth() + (LegacyOmniBar.getIconSize(this.omniBar) << 1) - LegacyOmniBar.getHorizontalPadding(this.omniBar);
        } else {
            collapsedWidth = 0;
        }
        // Width goes from collapsedWidth at progress 0 to the full text width at 1; e.g. collapsedWidth=40, text=200,
        // progress=0.5 gives 120.
        final int width = Math.round(collapsedWidth + (textWidth - collapsedWidth) * this.progress);
        // Continuing the example with text width 200 and width 120, textOffset is -80 and
        // iconOffset is 80 + icon size - padding.
        this.textOffset = (int)(-(textWidth - width));
        this.iconOffset = (int)(textWidth - collapsedWidth + this.textOffset) + LegacyOmniBar.getIconSize(this.omniBar) - LegacyOmniBar.getHorizontalPadding(this.omniBar);
        textWidth = width;
        return (int)textWidth;
    }

    @Override
    public final void draw(final Canvas canvas, final CharSequence text, final int start, final int end, final float x, final int top, final int y, final int bottom, final Paint paint) {
        final int color = paint.getColor();
        // The text is drawn in black with alpha scaled to 0–255; alpha 0.5 gives 127.
        paint.setColor(Color.argb((int)(this.alpha * 255.0f), 0, 0, 0));
        canvas.drawText(text, start, end, x + this.textOffset, y, paint);
        // The paint is shared with the rest of the layout, so its color is restored before
        // returning.
        paint.setColor(color);
        if (this.omniBar.securityState == PageSecurityLevel.MODE_TWO) {
            // The icon fades twice as fast as the text appears. Alpha 0.25 gives the icon 0.5, and
            // from 0.5 on the icon is invisible.
            final float iconAlpha = 1.0f - Math.min(this.alpha * 2.0f, 1.0f);
            final int iconLeft = (int)x + this.iconOffset;
            // Centers the icon vertically between top and bottom.
            final int iconTop = Math.round((bottom - top - LegacyOmniBar.getClearIcon(this.omniBar).getIntrinsicHeight()) / 2.0f) + top;
            LegacyOmniBar.getClearIcon(this.omniBar).setBounds(iconLeft, iconTop, LegacyOmniBar.getClearIcon(this.omniBar).getIntrinsicWidth() + iconLeft, LegacyOmniBar.getClearIcon(this.omniBar).getIntrinsicHeight() + iconTop);
            LegacyOmniBar.getClearIcon(this.omniBar).setAlpha((int)(iconAlpha * 255.0f));
            LegacyOmniBar.getClearIcon(this.omniBar).draw(canvas);
        }
    }
}
