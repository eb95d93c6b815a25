/*
 * Dismisses a popup hint when a touch lands inside the popup's content view and lets touches
 * elsewhere pass through.
 */
package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

final class HintTouchListener implements View.OnTouchListener {
    final BasePopupHint hint;

    HintTouchListener(BasePopupHint basePopupHint) {
        this.hint = basePopupHint;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        Rect benchmarkHits = new Rect();
        this.hint.popup.contentView.getHitRect(benchmarkHits);
        // The coordinates are truncated to ints and tested against the content view's hit rect,
        // which is in its parent's coordinates. Outside that rect the touch is left unconsumed.
        if (!benchmarkHits.contains((int) event.getX(), (int) event.getY())) {
            return false;
        }
        // Set before hide() so the flag is already in place when hiding runs.
        this.hint.autoDismissOnHide = true;
        this.hint.hide();
        return true;
    }
}
