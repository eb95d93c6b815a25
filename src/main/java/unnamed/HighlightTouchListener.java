package unnamed;

import android.view.MotionEvent;
import android.view.View;

import java.util.Iterator;

final class HighlightTouchListener implements View.OnTouchListener {
    final TutorialOverlay overlay;

    HighlightTouchListener(TutorialOverlay overlay2) {
        this.overlay = overlay2;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean z;
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        // Any touch hides the overlay before deciding whether to consume it.
        this.overlay.hide();
        // Touches inside a highlighted area are not consumed
        Iterator it = this.overlay.highlights.highlights.iterator();
        while (true) {
            if (it.hasNext()) {
                if (((PathBounds) it.next()).bounds.contains(x, y)) {
                    z = false;
                    break;
                }
            } else {
                // With no highlight hit, including an empty list, the touch is consumed.
                z = true;
                break;
            }
        }
        return z;
    }
}
