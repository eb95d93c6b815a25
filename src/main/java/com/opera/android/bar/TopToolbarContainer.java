package com.opera.android.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;
import com.opera.android.custom_views.ProgressBar;

import unnamed.AndroidUtils;
import unnamed.PrivateStateHolder;
import unnamed.ToolbarOffsetType;

/**
 * Holds the top toolbar above the page. The toolbar slides up out of view and back: offset runs
 * from 0 (fully shown) to -toolbarHeight (hidden), and the toolbar controller of the current page
 * hears every step so the page can move along with it.
 */
public class TopToolbarContainer extends FrameLayout {
    /** The toolbar's drop area (BrowserActivity); the toolbar is the container's child. */
    public View anchor;
    /** The page load progress bar. It stays at the top edge of the screen while the toolbar is up. */
    public ProgressBar progressBar;
    /** Keeps the toolbar hidden whatever else asks for it. */
    public boolean locked;
    /** Shows the toolbar even while toolbars are hidden globally. */
    public boolean forceShow;
    /** Full height of the toolbar, measured by layout(). */
    public int toolbarHeight;
    /** The part of the toolbar that is on screen: toolbarHeight + offset. */
    public int height;
    /** 0 when the toolbar is fully shown, -toolbarHeight when it is hidden. */
    public int offset;
    /** Duration of the next slides in ms; 0 gives the default duration. */
    public int animationDuration;
    /** Interpolator of the next slides; null gives an accelerate-decelerate curve. */
    public Interpolator animationInterpolator;

    private final Interpolator defaultInterpolator = new AccelerateDecelerateInterpolator();
    private PrivateStateHolder controller;
    /** What the controller last asked for. useInvisible hides the toolbar whatever it says. */
    private boolean shown = true;
    private boolean useInvisible;
    private ValueAnimator animator;
    private boolean animatingToShown;

    public TopToolbarContainer(Context context) {
        super(context);
    }

    public TopToolbarContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopToolbarContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Hands the toolbar to the toolbar controller of the current page. The previous controller
     * stops listening. A page without a controller gets the toolbar fully shown.
     */
    public final void setController(PrivateStateHolder controller) {
        if (controller == this.controller) {
            return;
        }
        PrivateStateHolder previous = this.controller;
        this.controller = controller;
        if (previous != null) {
            previous.setVisible(false);
        }
        setBarVisibility(View.VISIBLE);
        if (controller != null) {
            controller.setToolbar(this);
            controller.setVisible(true);
        } else {
            if (animator != null) {
                animator.cancel();
            }
            shown = true;
            applyOffset(shouldShow() ? 0 : -toolbarHeight);
        }
    }

    public final void setBarVisibility(int visibility) {
        setVisibility(visibility);
    }

    /**
     * Measures the toolbar for the current width and puts it at the offset its state asks for.
     * The controller hears a change of the toolbar height.
     */
    public final void layout() {
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        View toolbar = getChildAt(0);
        toolbar.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int previousHeight = toolbarHeight;
        toolbarHeight = toolbar.getMeasuredHeight();
        if (animator != null) {
            animator.cancel();
        }
        applyOffset(shouldShow() ? 0 : -toolbarHeight);
        if (controller != null && toolbarHeight != previousHeight) {
            controller.onPositionChanged(height);
        }
    }

    /**
     * Sets the duration and interpolator of the next slides. 0 and null restore the defaults.
     */
    public final void setAnimation(int duration, Interpolator interpolator) {
        animationDuration = duration;
        animationInterpolator = interpolator;
    }

    /**
     * While set, the toolbar slides out and is made invisible, as for the tab gallery.
     */
    public final void setUseInvisible(boolean flag) {
        if (useInvisible == flag) {
            return;
        }
        useInvisible = flag;
        updateVisibility(shown, true, ToolbarOffsetType.STATE_CHANGE);
    }

    /**
     * Shows or hides the toolbar, sliding it when animate is set. offsetType tells why
     * (ToolbarOffsetType): after a tab change the controller hears the current offset even when
     * nothing moves, so the newly shown page lines up with the toolbar.
     */
    public final void updateVisibility(boolean visible, boolean animate, int offsetType) {
        shown = visible;
        boolean show = shouldShow();
        int target = show ? 0 : -toolbarHeight;
        if (animator != null) {
            // A running slide toward the same end is left alone.
            if (animatingToShown == show) {
                return;
            }
            animator.cancel();
        } else if (offset == target) {
            if (show) {
                setVisibility(View.VISIBLE);
            }
            if (offsetType == ToolbarOffsetType.TAB_CHANGE && controller != null) {
                controller.onScroll(offset);
            }
            return;
        }

        if (!animate) {
            applyOffset(target);
            finishSlide(show, false);
            return;
        }

        int duration = animationDuration != 0 ? animationDuration
                : getResources().getInteger(2131623953);
        setVisibility(View.VISIBLE);
        if (controller != null) {
            if (show) {
                controller.onShowAnimated(true, offset, target);
            } else {
                controller.onHideAnimated(duration);
            }
        }
        animatingToShown = show;
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(duration);
        animator.setInterpolator(animationInterpolator != null ? animationInterpolator : defaultInterpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Integer) animation.getAnimatedValue());
                if (controller != null) {
                    controller.onScroll(offset);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
                // A cancelled slide is followed by a new one, which reports the end itself.
                if (!cancelled) {
                    finishSlide(animatingToShown, true);
                }
            }
        });
        animator.start();
    }

    private boolean shouldShow() {
        return shown && !useInvisible;
    }

    private void finishSlide(boolean show, boolean animated) {
        if (!show && useInvisible) {
            setVisibility(View.INVISIBLE);
        } else if (show) {
            setVisibility(View.VISIBLE);
        }
        if (controller != null) {
            if (show) {
                controller.onShow(animated, offset);
            } else {
                controller.onHide(offset);
            }
        }
    }

    private void applyOffset(int value) {
        offset = value;
        height = toolbarHeight + value;
        AndroidUtils.setViewTranslationY(this, value);
        if (progressBar != null) {
            // Moved down against the toolbar once the toolbar has slid past it.
            int top = 0;
            for (View view = progressBar; view != this && view != null;
                    view = view.getParent() instanceof View ? (View) view.getParent() : null) {
                top += view.getTop();
            }
            AndroidUtils.setViewTranslationY(progressBar, Math.max(0, -value - top));
        }
    }
}
