package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.opera.android.dragndrop.DragAreaDropButtons;

final class DropButtonsAnimationListener extends ViewAnimationListener {
    final DropButtonsLayoutUpdater updater;
    final DragAreaDropButtons buttons;
    final View target;

    DropButtonsAnimationListener(DropButtonsLayoutUpdater updater, View animatedView, DragAreaDropButtons buttons, View target) {
        super(animatedView, true);
        this.updater = updater;
        this.buttons = buttons;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // super runs first and hides the animated view. The buttons are then reset to NONE and
        // target is hidden. INVISIBLE keeps its layout space, unlike GONE.
        super.onAnimationEnd(animation);
        buttons.show(DragButtonType.NONE, null);
        target.setVisibility(View.INVISIBLE);
        // Clearing the animation last leaves no finished animation attached to the buttons.
        buttons.clearAnimation();
    }
}
