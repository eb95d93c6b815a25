package unnamed;

import android.view.View;

final class ErrorHintHideListener extends AnimationListenerBase {
    final LoadingFragment owner;
    final PropertyAnimator animator;

    ErrorHintHideListener(LoadingFragment fragment, PropertyAnimator animator1) {
        owner = fragment;
        animator = animator1;
    }

    @Override
    public final void onAnimationEnd(AnimationEvent event) {
        // Detaches itself first, so this end callback runs only once for this animator.
        animator.setListener((AnimationCallback) null);
        owner.titleView.setText(owner.getResources().getString(R.string.auton_hint));
        // Puts the hint text back while the view stays hidden, so a later fade-in shows it.
        owner.titleView.setVisibility(View.INVISIBLE);
        owner.titleView.setEnabled(true);
    }
}
