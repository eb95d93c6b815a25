/*
 * Touch handler for the tutorial overlay. Any touch hides the overlay. The event then passes
 * through when it lands inside a highlight's bounds and is consumed otherwise.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import java.util.Iterator;

final class HighlightTouchListener implements View.OnTouchListener {
    final TutorialOverlay overlay;

    HighlightTouchListener(TutorialOverlay tutorialOverlay) {
        this.overlay = tutorialOverlay;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean consumed;
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        // Hiding happens before the hit test, so a touch anywhere dismisses the overlay, whether
        // it hits a highlight or not.
        this.overlay.hide();
        // Touches inside a highlighted area are not consumed
        Iterator it = this.overlay.highlights.highlights.iterator();
        while (true) {
            if (it.hasNext()) {
                if (((PathBounds) it.next()).bounds.contains(x, y)) {
                    consumed = false;
                    break;
                }
            } else {
                // Reached when no highlight contains the point, including when the list is empty.
                consumed = true;
                break;
            }
        }
        return consumed;
    }
}
