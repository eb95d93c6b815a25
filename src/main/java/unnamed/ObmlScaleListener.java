/*
 * Passes every scale callback through to a wrapped listener. When a scale gesture ends, it marks
 * the selection view as scaling before the wrapped listener sees the end.
 */
package unnamed;

import android.view.ScaleGestureDetector;

import com.opera.android.browser.obml.ObmlTextSelectionView;

public final class ObmlScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
    final ObmlTextSelectionView selectionView;
    final ScaleGestureDetector.OnScaleGestureListener scaleListener;

    public ObmlScaleListener(ObmlTextSelectionView selectionView, ScaleGestureDetector.OnScaleGestureListener scaleListener) {
        this.selectionView = selectionView;
        this.scaleListener = scaleListener;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        return scaleListener.onScale(detector);
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        return scaleListener.onScaleBegin(detector);
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        // The flag is set before forwarding, so the wrapped listener's end handling already sees
        // it on.
        ObmlTextSelectionView.setScaling(selectionView, true);
        scaleListener.onScaleEnd(detector);
    }
}
