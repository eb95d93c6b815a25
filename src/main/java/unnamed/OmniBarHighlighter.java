/*
 * Drives two omnibar animations from one request. updateHighlight compares the request with the
 * last applied state and security level; on a change it animates the https span's alpha and width
 * toward 1 or 0 through SpanFadeListener, and on a switch into highlight it fades the url field's
 * highlight colour in through HighlightColorListener. Each listener nulls its animator field when
 * the animation ends.
 */
package unnamed;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.opera.android.OmniBar;

public final class OmniBarHighlighter {

    final OmniBar omniBar;

    /** The last requested highlight state; the animations may still be running. */
    boolean isHighlighted;
    private boolean expanded;
    private int lastState;

    ValueAnimator colorAnimator;
    ValueAnimator highlightAnimator;

    private OmniBarHighlighter(OmniBar parent) {
        omniBar = parent;
        isHighlighted = false;
        expanded = false;
        lastState = PageSecurityLevel.MODE_ONE;
    }

    public OmniBarHighlighter(OmniBar parent, byte marker) {
        this(parent);
    }

    public final void updateHighlight(boolean showHighlight, final boolean showFade) {
        // Nothing happens unless one of the three inputs differs from what was last applied, so
        // repeated calls with the same arguments start no animation.
        if (showHighlight != isHighlighted || showFade != expanded || omniBar.securityState != lastState) {
            float baseline = OmniBar.getHttpsSpan(omniBar).alpha;
            // The span goes to 1 only when both highlight and fade are asked for; for example
            // (true, false) sends it to 0.
            float target = (showHighlight && showFade) ? 1f : 0f;
            // No color animation starts if the span already sits at the target; a running one is
            // cancelled before a new one replaces it, so two never write the span at once.
            if (baseline != target) {
                if (colorAnimator != null) {
                    colorAnimator.cancel();
                }
                SpanFadeListener listener = new SpanFadeListener(this, (byte) 0);
                // Animates the span from its current alpha to the target.
                colorAnimator = ValueAnimator.ofFloat(new float[] {baseline, target});
                colorAnimator.setInterpolator(Interpolators.SPAN_FADE);
                colorAnimator.setDuration(OmniBar.getAnimationDuration(omniBar));
                colorAnimator.addUpdateListener((ValueAnimator.AnimatorUpdateListener) listener);
                colorAnimator.addListener((Animator.AnimatorListener) listener);
                colorAnimator.start();
            }

            // Only the rise into highlight animates; dropping it just records the new state below.
            if (showHighlight && !isHighlighted) {
                if (highlightAnimator != null) {
                    highlightAnimator.cancel();
                }
                HighlightColorListener listener = new HighlightColorListener(this, (byte) 0);
                omniBar.urlField.setHighlightColor(OmniBar.getUrlFieldFlags(omniBar));
                highlightAnimator = ValueAnimator.ofInt(new int[] {0, 255});
                highlightAnimator.setInterpolator(Interpolators.HIGHLIGHT);
                highlightAnimator.setDuration(100);
                // When fading as well, the highlight waits for the span animation.
                if (showFade) {
                    // Example: with showFade true the 100 ms highlight starts after the omnibar's
                    // animation duration, which is the span fade's length.
                    highlightAnimator.setStartDelay(OmniBar.getAnimationDuration(omniBar));
                }
                highlightAnimator.addUpdateListener((ValueAnimator.AnimatorUpdateListener) listener);
                highlightAnimator.addListener((Animator.AnimatorListener) listener);
                highlightAnimator.start();
            }
            isHighlighted = showHighlight;
            expanded = showFade;
            lastState = omniBar.securityState;
        }
    }
}
