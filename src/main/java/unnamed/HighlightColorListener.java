/*
 * Update and end listener for OmniBarHighlighter's highlight animator. Each frame ORs the animated
 * 0 to 255 value, as the alpha byte of black, into the value from getUrlFieldFlags and sets that
 * as the url field's highlight color. At the end it clears owner.highlightAnimator, so a later
 * request starts a fresh one.
 */
package unnamed;

import android.graphics.Color;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;
import com.opera.android.OmniBar;

final class HighlightColorListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    final OmniBarHighlighter owner;

    private HighlightColorListener(OmniBarHighlighter highlighter) {
        owner = highlighter;
    }

    HighlightColorListener(OmniBarHighlighter highlighter, byte marker) {
        this(highlighter);
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator animation) {
        final int alpha = (Integer) animation.getAnimatedValue();
        owner.omniBar.urlField.setHighlightColor((OmniBar.getUrlFieldFlags(owner.omniBar)
                | Color.argb(alpha, 0, 0, 0)));
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        owner.highlightAnimator = null;
    }
}
