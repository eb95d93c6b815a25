/*
 * Holds a fade-in and fade-out animation so both can be cancelled together.
 */
package unnamed;

import android.view.animation.Animation;

final class AnimationPair {

	public final Animation fadeIn;
	public final Animation fadeOut;

	AnimationPair(Animation fadeIn, Animation fadeOut) {
		this.fadeIn = fadeIn;
		this.fadeOut = fadeOut;
	}

}
