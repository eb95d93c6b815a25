package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.StateSet;

/**
 * Clickable text span without underline, drawn in its colour, or in its pressed colour while the
 * text view is pressed.
 */
public abstract class BaseClickListener extends ClickableSpan {
    private static final int[] PRESSED_STATE = {android.R.attr.state_pressed};

    private final int color;
    private final int pressedColor;

    public BaseClickListener(int color, int pressedColor) {
        this.color = color;
        this.pressedColor = pressedColor;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // The text view hands its drawable state to the paint before drawing.
        boolean pressed = paint.drawableState != null && StateSet.stateSetMatches(PRESSED_STATE, paint.drawableState);
        paint.setColor(pressed ? this.pressedColor : this.color);
        paint.setUnderlineText(false);
    }
}
