package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * Applies pivots to views when they are laid out.
 */
final class PivotOnLayout implements ViewTreeObserver.OnPreDrawListener {

    /**
     * Applies the pivots immediately if the view has already been laid out,
     * or after the view has been laid out otherwise.
     *
     * @param view view
     * @param pivotX x pivot as a fraction in [0.0, 1.0]
     * @param pivotY y pivot as a fraction in [0.0, 1.0]
     */
    public static void applyPivotWhenLaidOut(View view, float pivotX, float pivotY) {
        // A view not yet laid out reports a 0×0 size, so the pivot waits for the first pre-draw
        // pass, when the size is known.
        if (view.getWidth() == 0 && view.getHeight() == 0) {
            PivotOnLayout listener = new PivotOnLayout(view, pivotX, pivotY);
            view.getViewTreeObserver().addOnPreDrawListener(listener);
        } else {
            applyPivot(view, pivotX, pivotY);
        }
    }

    /**
     * Held weakly so a listener still waiting for layout does not keep its view reachable.
     */
    private final WeakReference<View> viewRef;
    private final float pivotX;
    private final float pivotY;

    private PivotOnLayout(View view, float pivotX, float pivotY) {
        this.viewRef = new WeakReference<>(view);
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    @Override
    public final boolean onPreDraw() {
        View view = this.viewRef.get();
        if (view != null) {
            applyPivot(view, this.pivotX, this.pivotY);
            // The listener removes itself, so the pivot is applied only once.
            view.getViewTreeObserver().removeOnPreDrawListener(this);
            return true;
        }
        // Returning false cancels the current drawing pass.
        return false;
    }

    private static void applyPivot(View view, float pivotX, float pivotY) {
        // Fraction times size, truncated to whole pixels: 0.5 of a 101-pixel width gives a pivot
        // of 50.
        AndroidUtils.setViewPivotX(view, (int) (pivotX * view.getWidth()));
        AndroidUtils.setViewPivotY(view, (int) (pivotY * view.getHeight()));
    }
}
