/*
 * Posted when a ListPopup's fade-out ends: detaches the popup, then, if it was hiding, clears that
 * flag and runs its pending action once.
 */
package unnamed;

final class AnimationEndRunnable implements Runnable {


	final ListPopup popup;

	AnimationEndRunnable(ListPopup popup) {
		this.popup = popup;
	}

	@Override public final void run() {
		this.popup.removeWithoutAnimation();
		if (this.popup.isHiding) {
			this.popup.isHiding = false;
			if (this.popup.pendingAction != null) {
				this.popup.pendingAction.run();
				this.popup.pendingAction = null;
			}
		}
	}
}
