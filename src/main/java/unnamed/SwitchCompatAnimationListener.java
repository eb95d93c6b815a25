/*
 * Listener that snaps a SwitchCompat thumb to its final position when the position animation ends.
 */
package unnamed;

import android.view.animation.Animation;

import com.opera.android.custom_views.compat.SwitchCompat;

/**
 * Applies the final position to a {@link SwitchCompat} once its current
 * animation ends.
 */
public final class SwitchCompatAnimationListener implements Animation.AnimationListener {

    final SwitchCompat switchCompat;
    final boolean checked;

    public SwitchCompatAnimationListener(SwitchCompat switchCompat, boolean checked) {
        this.switchCompat = switchCompat;
        this.checked = checked;
    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

    @Override
     public final void onAnimationEnd(Animation animation) {
        // The identity check ignores the end of any animation other than the one the switch
        // currently stores. Checked maps to position 1 and unchecked to 0, and the stored
        // animation is cleared afterwards.
        if (SwitchCompat.getPositionAnimation(switchCompat) == animation) {
            SwitchCompat.setThumbPosition(switchCompat, checked ? 1f : 0f);
            SwitchCompat.clearPositionAnimation(switchCompat);
        }
     }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }
}
