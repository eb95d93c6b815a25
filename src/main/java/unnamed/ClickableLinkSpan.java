package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A link in text that shows another colour while it is pressed; TextLinkMovement sets the pressed
 * state.
 */
abstract class ClickableLinkSpan extends ClickableSpan {
    private final int color;
    private final int pressedColor;
    boolean pressed;

    ClickableLinkSpan(int color, int pressedColor) {
        this.color = color;
        this.pressedColor = pressedColor;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        textPaint.setColor(pressed ? pressedColor : color);
    }
}
