package com.opera.android.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.opera.android.R;

import unnamed.IoUtils;
import unnamed.SearchLayoutMode;

/**
 * The search part of the OmniBar: its children (the engine spinner, the search field and the
 * search clear button) sit in one row, and the search field takes what the others leave. The
 * OmniBar sets state; the width follows it: nothing when HIDDEN, the other children when COMPACT,
 * those plus the search text (at most half the bar) when FULL, and the whole bar when FOCUSED. A
 * state change animates from previousWidth while animator runs.
 */
public class OmniSearchLayout extends ViewGroup implements Animator.AnimatorListener,
        ValueAnimator.AnimatorUpdateListener {
    /** A SearchLayoutMode value. */
    public int state = SearchLayoutMode.HIDDEN;
    /** The width the running animation starts from. */
    public int previousWidth;
    /** Set while the layout moves into or out of FOCUSED. */
    public boolean searchTransition;
    /** The running width animation, or null. */
    public ValueAnimator animator;
    public final int animationDuration;
    private Animator cancelled;

    public OmniSearchLayout(Context context) {
        this(context, null);
    }

    public OmniSearchLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OmniSearchLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        animationDuration = getResources().getInteger(R.integer.omnibar_animation_duration);
    }

    /** Lays the row out again, for a changed search text or focus. */
    public final void update() {
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int available = MeasureSpec.getSize(widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        View searchField = null;
        int others = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child.getId() == R.id.search_field) {
                searchField = child;
                continue;
            }
            child.measure(unspecified, childHeightSpec);
            others += child.getMeasuredWidth();
        }
        int textWidth = 0;
        if (searchField != null) {
            searchField.measure(unspecified, childHeightSpec);
            textWidth = searchField.getMeasuredWidth();
        }

        int target;
        if (state == SearchLayoutMode.FOCUSED) {
            target = available;
        } else if (state == SearchLayoutMode.FULL) {
            target = Math.min(available / 2, others + textWidth);
        } else if (state == SearchLayoutMode.COMPACT) {
            target = Math.min(available, others);
        } else {
            target = 0;
        }
        int width = target;
        if (animator != null) {
            width = Math.round(previousWidth + (target - previousWidth) * animator.getAnimatedFraction());
        }
        if (searchField != null) {
            searchField.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - others),
                    MeasureSpec.EXACTLY), childHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean rtl = IoUtils.isRtl(this);
        int width = r - l;
        int height = b - t;
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            if (rtl) {
                child.layout(width - x - childWidth, 0, width - x, height);
            } else {
                child.layout(x, 0, x + childWidth, height);
            }
            x += childWidth;
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        requestLayout();
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A cancelled animation also ends here; the OmniBar has then already set up the next
        // change, so only an animation that ran to its end clears the state.
        if (animation == cancelled) {
            cancelled = null;
        } else if (animation == animator) {
            animator = null;
            searchTransition = false;
            requestLayout();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = animation;
        if (animation == animator) {
            animator = null;
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
