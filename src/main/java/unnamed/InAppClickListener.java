/*
 * Touch listener installed by InAppMessageHint. For every touch event it logs a click on the
 * in-app message, then returns the wrapped listener's result; that listener must be non-null.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

final class InAppClickListener implements View.OnTouchListener {
    final View.OnTouchListener delegate;
    final InAppMessageHint hint;

    InAppClickListener(InAppMessageHint hint, View.OnTouchListener listener) {
        this.hint = hint;
        this.delegate = listener;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        hint.message.logClick();
        return delegate.onTouch(view, motionEvent);
    }
}
