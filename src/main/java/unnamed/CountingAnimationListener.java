/*
 * Counts started animations and, once the count falls back to zero, posts the owner's layer
 * cleanup task to the view.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

final class CountingAnimationListener extends AnimationListenerAdapter {
  final AnimationHelper owner;
  final View view;

  /**
   * Starts at 0; each start adds one and each end takes one away.
   */
  private int pendingAnimations;

  CountingAnimationListener(AnimationHelper owner, View view) {
    this.owner = owner;
    this.view = view;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    pendingAnimations--;
    if (pendingAnimations == 0) {
      // Restore the layer type once the last running animation has ended
      view.post(owner.clearLayerTask);
    }
  }

  @Override
  public void onAnimationStart(Animation animation) {
    pendingAnimations++;
  }
}
