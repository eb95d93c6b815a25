/*
 * Wraps a gesture listener for the text selection view. Scrolls and flings are passed on to the
 * wrapped listener. A down event turns scaling off, and taps and long presses clear the selection.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.opera.android.browser.obml.ObmlTextSelectionView;

public final class ObmlGestureListener extends SmoothGestureListener {
    final ObmlTextSelectionView selectionView;
    final GestureDetector.OnGestureListener gestureListener;

    public ObmlGestureListener(ObmlTextSelectionView selectionView, GestureDetector.OnGestureListener listener) {
        this.selectionView = selectionView;
        this.gestureListener = listener;
    }

    @Override
    public final boolean handleDown(MotionEvent event) {
        // ObmlScaleListener turns this flag on when a scale gesture ends, and the next down event
        // turns it off here.
        ObmlTextSelectionView.setScaling(selectionView, false);
        return false;
    }

    @Override
    public final boolean handleScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
        return gestureListener.onScroll(e1, e2, dx, dy);
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The target's view field is pointed at the selection view before the fling is forwarded.
        ObmlTextSelectionView.getTarget(selectionView).view = selectionView;
        return gestureListener.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        // A tap clears the selection only when no selection is being made, and the tap is consumed
        // either way.
        if (!ObmlTextSelectionView.isSelecting(selectionView)) {
            selectionView.clearSelection();
        }

        return true;
    }

    @Override
    public final void onLongPress(MotionEvent event) {
        // The selection is cleared before the target handles the long press, so the press starts
        // from an empty selection.
        selectionView.clearSelection();
        ObmlTextSelectionView.getTarget(selectionView).onLongPress(event);
    }
}
