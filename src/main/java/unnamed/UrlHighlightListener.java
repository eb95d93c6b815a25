/*
 * Animates the URL field's highlight color from an animated int alpha, and clears the host's
 * highlightAnimator reference when the animation ends.
 */
package unnamed;

import android.graphics.Color;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;
import com.opera.android.LegacyOmniBar;

final class UrlHighlightListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {

    final HighlightAnimator host;

    private UrlHighlightListener(final HighlightAnimator host) {
        super();
        this.host = host;
    }

    UrlHighlightListener(final HighlightAnimator host, final byte unused) {
        this(host);
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator animation) {
        final int alpha = ((Integer)animation.getAnimatedValue()).intValue();
        // Color.argb(a, 0, 0, 0) sets only the top byte, so the OR keeps the tint's color
        // channels; for example, a = 0x40 with tint 0x00336699 gives 0x40336699.
        this.host.bar.urlField.setHighlightColor(Color.argb(alpha, 0, 0, 0) | LegacyOmniBar.getTintColor(this.host.bar));
    }

    @Override
    public final void onAnimationEnd(final Animator event) {
        this.host.highlightAnimator = null;
    }
}
