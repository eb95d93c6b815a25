package unnamed;

import android.view.animation.Animation;

/**
 * Told when a view animation of the tab bar has finished.
 */
public interface AnimationFinishedListener {
    void onAnimationFinished(Animation animation);
}
