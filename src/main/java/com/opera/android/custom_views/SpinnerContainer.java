/*
 * Overlays a PullSpinner on the first child and cross-fades between the two while a refresh runs.
 * setRefreshing starts 150 ms alpha animations on the content or on the spinner. The static
 * accessors let the listener and runnable classes start the next fade and clear the animator
 * fields and the refreshing flag when a step ends. While refreshing, clicks and the pressed state
 * are suppressed.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.nineoldandroids.view.ViewPropertyAnimator;

import unnamed.AndroidUtils;
import unnamed.SpinnerActionRunnable;
import unnamed.SpinnerHideAnimationListener;
import unnamed.SpinnerHideRunnable;
import unnamed.SpinnerShowAnimationListener;
import unnamed.SpinnerShowRunnable;

public class SpinnerContainer extends FrameLayout {
    private View contentView;
    private ViewPropertyAnimator contentAnimator;
    private boolean refreshing;
    private PullSpinner spinner;
    private ViewPropertyAnimator spinnerAnimator;

    // Accessors used by the animation callbacks.
    public static void showSpinner(SpinnerContainer container) {
        container.animateSpinner(1.0f, null);
    }

    public static void showContent(SpinnerContainer container, Runnable runnable) {
        container.animateContent(1.0f, runnable);
    }

    public static boolean clearRefreshing(SpinnerContainer container) {
        container.refreshing = false;
        // The return value is always false, the same value that was stored.
        return false;
    }

    public static PullSpinner getSpinner(SpinnerContainer container) {
        return container.spinner;
    }

    public static ViewPropertyAnimator clearSpinnerAnimator(SpinnerContainer container) {
        container.spinnerAnimator = null;
        return null;
    }

    public static ViewPropertyAnimator clearContentAnimator(SpinnerContainer container) {
        container.contentAnimator = null;
        return null;
    }

    private void animateContent(float alpha, Runnable runnable) {
        // Any running content fade is cancelled before the animator is replaced, so two fades
        // never drive the same view at once; the runnable is handed to the listener.
        if (this.contentAnimator != null) {
            this.contentAnimator.cancel();
        }
        this.contentAnimator = ViewPropertyAnimator.animate(this.contentView).alpha(alpha).setDuration(150L);
        this.contentAnimator.start();
        this.contentAnimator.setListener(new SpinnerShowAnimationListener(this, runnable));
    }

    private void animateSpinner(float alpha, Runnable runnable) {
        if (this.spinnerAnimator != null) {
            this.spinnerAnimator.cancel();
        }
        this.spinnerAnimator = ViewPropertyAnimator.animate((View) this.spinner).alpha(alpha).setDuration(150L);
        this.spinnerAnimator.start();
        this.spinnerAnimator.setListener(new SpinnerHideAnimationListener(this, runnable));
    }

    public void onFinishInflate() {
        super.onFinishInflate();
        this.contentView = getChildAt(0);
        // The spinner is inflated without being attached, set up hidden, then added last so it
        // draws above the content child; onFinishInflate must have run before setRefreshing, which
        // uses spinner without a null check.
        this.spinner = (PullSpinner) LayoutInflater.from(getContext()).inflate(2130903244, this, false);
        this.spinner.show(false);
        this.spinner.setState(0);
        this.spinner.setVisibility(View.GONE);
        addView(this.spinner);
    }

    public boolean performClick() {
        // While a refresh runs, clicks are swallowed and reported as not handled.
        if (this.refreshing) {
            return false;
        }
        return super.performClick();
    }

    public void setPressed(boolean pressed) {
        super.setPressed(this.refreshing ? false : pressed);
    }

    public final void setRefreshing(boolean refresh) {
        // Requests for the current state are ignored, so turning on twice or turning off when idle
        // does nothing.
        if (refresh) {
            if (!this.refreshing) {
                this.refreshing = true;
                // A hidden spinner is made visible at alpha 0, so the fade-in starts from
                // transparent.
                if (this.spinner.getVisibility() != View.VISIBLE) {
                    this.spinner.setVisibility(View.VISIBLE);
                    AndroidUtils.setViewAlpha(this.spinner, 0.0f);
                }
                this.spinner.setState(2);
                // If a spinner animator is still set, it is retargeted straight to full alpha;
                // otherwise the content fades out first, with SpinnerShowRunnable passed to its
                // listener.
                if (this.spinnerAnimator != null) {
                    animateSpinner(1.0f, null);
                } else {
                    animateContent(0.0f, new SpinnerShowRunnable(this));
                }
            }
        } else if (this.refreshing) {
            Runnable spinnerHideRunnable = new SpinnerHideRunnable(this);
            // A pending content animation is turned back to full alpha before SpinnerHideRunnable;
            // otherwise the spinner fades to 0 first and SpinnerActionRunnable wraps the hide
            // runnable.
            if (this.contentAnimator != null) {
                animateContent(1.0f, spinnerHideRunnable);
            } else {
                animateSpinner(0.0f, new SpinnerActionRunnable(this, spinnerHideRunnable));
            }
        }
    }

    public SpinnerContainer(Context context) {
        super(context);
    }

    public SpinnerContainer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SpinnerContainer(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
