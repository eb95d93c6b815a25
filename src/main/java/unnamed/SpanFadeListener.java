/*
 * Listener for OmniBarHighlighter's color animator. Each frame writes the animated value into both
 * widthFraction and alpha of the https span, so width and fade move together, then refreshGravity
 * has the url field lay out again. At the end it clears colorAnimator and, if highlight was last
 * requested, removes the span from the text.
 */
package unnamed;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;
import com.opera.android.OmniBar;

final class SpanFadeListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    final OmniBarHighlighter owner;

    private SpanFadeListener(OmniBarHighlighter highlighter) {
        owner = highlighter;
    }

    SpanFadeListener(OmniBarHighlighter highlighter, byte marker) {
        this(highlighter);
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator animation) {
        OmniBar.getHttpsSpan(owner.omniBar).widthFraction = (Float) animation.getAnimatedValue();
        OmniBar.getHttpsSpan(owner.omniBar).alpha = OmniBar.getHttpsSpan(owner.omniBar).widthFraction;
        owner.omniBar.urlField.refreshGravity();
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        owner.colorAnimator = null;
        if (owner.isHighlighted) {
            owner.omniBar.urlField.getText().removeSpan(OmniBar.getHttpsSpan(owner.omniBar));
        }
    }
}
