/*
 * Finishes a panel expand or collapse animation: it applies the target visibility, which is GONE
 * after a collapse, and clears the owner's animating flag so that GuardedClickListener accepts
 * clicks again.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class PanelAnimationListener extends AnimatorListenerAdapter {

	final ExpandablePanelItem owner;
	final View target;
	final int targetVisibility;

	PanelAnimationListener(ExpandablePanelItem owner, View panel, int targetVisibility) {
		this.owner = owner;
		this.target = panel;
		this.targetVisibility = targetVisibility;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		// Checking for panel visibility change requirement:
		if(target != null) {
			target.setVisibility(this.targetVisibility);
		}

		// Animation completed:
		owner.animating = false;
	}
}
