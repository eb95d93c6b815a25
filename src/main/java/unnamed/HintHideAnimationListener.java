/*
 * Finishes hiding after the fade-out. It removes the view from the container and clears container,
 * so isShowing turns false. If the timeout task is still pending, it clears that task and
 * dispatches HintHideEvent, otherwise HintRemoveEvent; HintDismissEvent follows either way.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class HintHideAnimationListener extends AnimatorListenerAdapter {
    final View view;
    final AbstractHint hint;

    HintHideAnimationListener(AbstractHint hint, View view) {
        this.hint = hint;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        IoUtils.setViewState(view, true);
        if (hint.container != null) {
            hint.container.removeView(view);
            hint.container = null;
        }
        // Clearing the field turns the still-posted AutoDismissRunnable into a no-op, since it
        // acts only while it is the current task.
        if (hint.autoDismissTask != null) {
            hint.autoDismissTask = null;
            EventBus.dispatchEvent(new HintHideEvent(hint));
        } else {
            EventBus.dispatchEvent(new HintRemoveEvent(hint));
        }
        EventBus.dispatchEvent(new HintDismissEvent(hint));
    }
}
