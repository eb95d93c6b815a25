/*
 * When an animator ends, posts the owner's layer cleanup task to the animated view, so the restore
 * runs later on the view's thread rather than inside the callback.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class AnimationCompleteListener extends AnimatorListenerAdapter {
  final AnimationHelper owner;
  final View view;

  AnimationCompleteListener(AnimationHelper owner, View view) {
    this.owner = owner;
    this.view = view;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    view.post(owner.clearLayerTask);
  }
}
