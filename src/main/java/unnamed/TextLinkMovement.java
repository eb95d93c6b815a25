/*
 * Marks the ClickableLinkSpan under the finger as pressed and redraws the view, while
 * LinkMovementMethod still performs the click. ACTION_DOWN maps the touch to a character offset
 * and presses the span there; ACTION_UP or ACTION_CANCEL clears it.
 */
package unnamed;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Clicks the links of a text view, and shows a ClickableLinkSpan pressed while the finger is on
 * it.
 */
final class TextLinkMovement extends LinkMovementMethod {
    private ClickableLinkSpan pressedSpan;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            setPressed(widget, findSpan(widget, buffer, event));
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setPressed(widget, null);
        }
        // The pressed flag is only for drawing; the click itself is handled here.
        return super.onTouchEvent(widget, buffer, event);
    }

    private void setPressed(TextView widget, ClickableLinkSpan span) {
        // The old span is cleared first, so at most one span is pressed.
        if (pressedSpan != null) {
            pressedSpan.pressed = false;
        }
        pressedSpan = span;
        if (span != null) {
            span.pressed = true;
        }
        widget.invalidate();
    }

    private static ClickableLinkSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
        // Converts view coordinates to layout coordinates: an x of 50 with 10 px left padding and
        // no scroll gives 40.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        ClickableLinkSpan[] spans = buffer.getSpans(offset, offset, ClickableLinkSpan.class);
        // Where spans overlap, the first one returned wins.
        return spans.length > 0 ? spans[0] : null;
    }
}
