/*
 * Fires once: it detaches itself, replaces the owner's pending timeout with a PreDrawRunnable
 * posted to run next on the handler, and returns true so the draw goes ahead.
 */
package unnamed;

import android.view.ViewTreeObserver;

final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final PreDrawDelayedAction owner;

    PreDrawListener(PreDrawDelayedAction preDrawDelayedAction) {
        this.owner = preDrawDelayedAction;
    }

    @Override
    public final boolean onPreDraw() {
        this.owner.removePreDrawListener();
        this.owner.handler.removeCallbacks(this.owner.timeoutRunnable);
        this.owner.timeoutRunnable = new PreDrawRunnable(this);
        this.owner.handler.post(this.owner.timeoutRunnable);
        return true;
    }
}
