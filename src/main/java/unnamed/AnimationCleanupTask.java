/*
 * Runnable that undoes the hardware layer AnimationHelper put on an entering view, then moves
 * layerState from 1 to 2 when tracking is on.
 */
package unnamed;

import android.support.v4.view.ViewCompat;
import android.view.View;

final class AnimationCleanupTask implements Runnable {
  final AnimationHelper owner;

  AnimationCleanupTask(AnimationHelper owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    final View view = (View) owner.animatedView.get();
    // The view is held weakly and may be gone; then only the state update happens.
    if (view != null && owner.shouldUseLayer()) {
      ViewCompat.setLayerType(view, owner.savedLayerType, null);
    }
    if (owner.trackLayer && owner.layerState.value == 1) {
      // The animation has finished
      owner.layerState.setValue(2);
    }
  }
}
