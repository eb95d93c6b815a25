/*
 * Replacement span whose width and text colour are driven from outside through widthFraction and
 * alpha. measureWidth works out the collapsed width and the two offsets that draw then reads, so a
 * measure has to come before each draw. In the MODE_TWO security state the span keeps room for the
 * bar's url icon plus one button width and draws that icon, fading it as the text appears.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.opera.android.OmniBar;

/**
 * A span that fades its text and, in the secure state, draws the url icon while
 * shrinking its width by {@link #widthFraction}.
 */
public final class FadingTextSpan extends MeasuredReplacementSpan {

    public float alpha = 0f;
    public float widthFraction = 0f;

    private int textOffset;
    private int iconOffset;

    @Override
    protected final int measureWidth(Paint paint, CharSequence text, int start, int end) {
        final int width = Math.round(paint.measureText(text, start, end));
        final int fullWidth = (owner.securityState == PageSecurityLevel.MODE_TWO) ?
                (OmniBar.getUrlIcon(owner).getIntrinsicWidth() + OmniBar.getButtonWidth(owner)) : 0;
        // Interpolates from fullWidth at fraction 0 to the text width at 1. Example: text 200,
        // fullWidth 60, fraction 0.5 gives 60 + 140 * 0.5 = 130.
        final int collapsedWidth = Math.round(fullWidth + (width - fullWidth) * widthFraction);
        // In that example textOffset is -70, so the text's right end stays at the span's right
        // edge, and iconOffset is 200 - 60 - 70 = 70, leaving the icon and button width in the
        // last 60 of the 130 pixels.
        textOffset = -(width - collapsedWidth);
        iconOffset = width - fullWidth + textOffset;
        return collapsedWidth;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float startX,
                     int top, int y, int bottom, Paint paint) {
        final int c = paint.getColor();
        // Text is drawn black with alpha 0..1 scaled to 0..255; the incoming colour is restored so
        // the caller gets its paint back unchanged.
        paint.setColor(Color.argb((int) (alpha * 255f), 0, 0, 0));
        canvas.drawText(text, start, end, startX + textOffset, y, paint);
        paint.setColor(c);

        if (owner.securityState == PageSecurityLevel.MODE_TWO) {
            // The icon fades out over the first half of the text's fade-in.
            final float iconAlpha = 1f - Math.min((alpha * 2f), 1f);
            final int iconLeft = (int) startX + iconOffset;
            // Centres the icon vertically between top and bottom.
            final int iconTop = top + Math.round((bottom - top -
                    OmniBar.getUrlIcon(owner).getIntrinsicHeight()) / 2f);
            OmniBar.getUrlIcon(owner).setBounds(iconLeft, iconTop,
                    iconLeft + OmniBar.getUrlIcon(owner).getIntrinsicWidth(),
                    iconTop + OmniBar.getUrlIcon(owner).getIntrinsicHeight());
            OmniBar.getUrlIcon(owner).setAlpha((int) (iconAlpha * 255f));
            OmniBar.getUrlIcon(owner).draw(canvas);
        }
    }

    private FadingTextSpan(OmniBar parent) {
        owner = parent;
    }

    public FadingTextSpan(OmniBar parent, byte marker) {
        this(parent);
    }

    final OmniBar owner;
}
