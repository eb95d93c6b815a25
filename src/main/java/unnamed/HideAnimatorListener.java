package unnamed;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.opera.android.PulsatingLoadingView;

/**
 * Clears the loading view once its hide animation has run to the end; a cancelled hide (a new
 * show started) leaves the view alone.
 */
public final class HideAnimatorListener extends AnimatorListenerAdapter {
    private final PulsatingLoadingView view;
    private boolean cancelled;

    public HideAnimatorListener(PulsatingLoadingView view) {
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled) {
            PulsatingLoadingView.resetView(view);
        }
    }
}
