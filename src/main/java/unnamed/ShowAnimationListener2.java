package unnamed;

import android.view.View;

final class ShowAnimationListener2 extends AnimationCallback {
    final AbstractHint hint;
    final View view;

    ShowAnimationListener2(AbstractHint hint, View view) {
        this.hint = hint;
        this.view = view;
    }

    /**
     * Calls setViewState with false after the fade-in. The hide listener passes true.
     */
    @Override
    public final void onAnimationEnd(PropertyAnimation animation) {
        super.onAnimationEnd(animation);
        IoUtils.setViewState(view, false);
    }
}
