package unnamed;

import android.view.View;

/**
 * On animation end it applies the final visibility and clears animating, which lets the click
 * guards accept clicks again.
 */
final class PanelAnimationListener extends btj {

	final ExpandablePanelItem owner;
	final View target;
	final int targetVisibility;

	PanelAnimationListener(ExpandablePanelItem owner, View panel, int targetVisibility) {
		this.owner = owner;
		this.target = panel;
		this.targetVisibility = targetVisibility;
	}

	@Override
	public final void a(AnimationEvent animation) {
		// Checking for panel visibility change requirement:
		if(target != null) {
			target.setVisibility(this.targetVisibility);
		}

		// Animation completed:
		owner.animating = false;
	}
}
