package com.opera.android.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.animation.ValueAnimator;
import com.opera.android.OmniBar;
import com.opera.android.R;
import com.opera.android.custom_views.ObservableEditText;

import unnamed.AppSettings;
import unnamed.IoUtils;
import unnamed.LayoutRange;
import unnamed.LegacyOmniLayoutModeSwitchMap;
import unnamed.OmniBarFocusMode;
import unnamed.OmniLayoutAnimationListener;
import unnamed.OmniLayoutAnimationListenerWithVisibility;
import unnamed.OmniLayoutInvalidateListener;
import unnamed.OmniLayoutUpdateListener;
import unnamed.OmniMode;
import unnamed.SearchFieldController;

/**
 * Lays out the left container, the OmniBar (R.id.url_bar) and the right container in one row,
 * as LegacyOmniLayout does for the legacy bar. The mode (an OmniMode) decides which containers
 * show: the right container holds the options button, which fades out while the fields are being
 * edited (FOCUSED) and back in afterwards. When the widths kept for the containers change, they
 * animate and the OmniBar is laid out again on each frame.
 */
public class OmniLayout extends ViewGroup implements SearchFieldController {
    /** The OmniMode, 0 until the first is set. */
    protected int mode;
    protected OmniBar omniBar;
    private ViewGroup leftContainer;
    private ViewGroup rightContainer;
    /** The child holding the focused field, null while no field of the bar has focus. */
    public View focusedView;
    private ValueAnimator transition;
    /** Set while the options button fades; the mode settles when the fade ends. */
    private boolean fadePending;
    private boolean compactLayout;
    private OnClickListener clickListener;
    /** Reused by measure and layout, so no range is allocated per frame. */
    private final LayoutRange sideWidths = new LayoutRange((byte) 0);

    public OmniLayout(Context context) {
        super(context);
    }

    public OmniLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OmniLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static ViewGroup getRightContainer(OmniLayout layout) {
        return layout.rightContainer;
    }

    /** Called when the options button's fade ends. */
    public static void finishPending(OmniLayout layout) {
        layout.fadePending = false;
        layout.settle();
    }

    /** Called when the width transition ends. */
    public static void finishTransition(OmniLayout layout) {
        layout.transition = null;
        layout.settle();
        layout.requestLayout();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        omniBar = (OmniBar) findViewById(R.id.url_bar);
        leftContainer = (ViewGroup) findViewById(R.id.left_container);
        rightContainer = (ViewGroup) findViewById(R.id.right_container);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        focusedView = child;
    }

    @Override
    public void clearChildFocus(View child) {
        focusedView = null;
        super.clearChildFocus(child);
    }

    @Override
    public final void setClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public final void clear() {
        boolean compactSetting = AppSettings.getSettings().isCompactLayout();
        // Acts only when the compact-layout setting changed; the mode is recomputed unless the
        // fields are being edited.
        if (compactLayout != compactSetting) {
            compactLayout = compactSetting;
            if (mode == 0 || !hasText()) {
                mode = ActionBar.computeMode();
            }
            setHint(mode);
        }
    }

    @Override
    public final void disableEditing() {
        setFieldsClickable(true);
    }

    /**
     * Clickable fields report clicks to the click listener and take no focus; otherwise they take
     * focus for typing.
     */
    private void setFieldsClickable(boolean clickable) {
        ObservableEditText[] fields = {getPrimaryField(), getSecondaryField()};
        for (ObservableEditText field : fields) {
            field.setOnClickListener(clickable ? clickListener : null);
            field.setFocusable(!clickable);
            field.setFocusableInTouchMode(!clickable);
        }
    }

    @Override
    public final void setEditText(ObservableEditText editText) {
        if (mode != OmniMode.LOCKED) {
            setFieldsClickable(false);
            editText.requestFocus();
            setMode(OmniMode.FOCUSED);
        }
    }

    @Override
    public final boolean hasText() {
        return mode == OmniMode.FOCUSED;
    }

    @Override
    public final void setMode(int state) {
        if (state == mode) {
            return;
        }
        // Not laid out yet: the mode applies at once.
        if (omniBar.getWidth() <= 0) {
            setHint(state);
            return;
        }
        LayoutRange from = currentSideWidths(new LayoutRange((byte) 0));
        LayoutRange to = computeSideWidths(new LayoutRange((byte) 0), state);
        int duration = getResources().getInteger(R.integer.omnibar_animation_duration);
        if (transition != null) {
            transition.cancel();
            transition = null;
        }
        if (state != OmniMode.FOCUSED) {
            setFieldsClickable(true);
        }
        fadeOptions(duration, state);
        if (from.start != to.start || from.end != to.end) {
            transition = ValueAnimator.ofPropertyValuesHolder(
                    PropertyValuesHolder.ofInt("left side", from.start, to.start),
                    PropertyValuesHolder.ofInt("right side", from.end, to.end));
            transition.setDuration(duration);
            transition.addUpdateListener(new OmniLayoutInvalidateListener(this));
            transition.addListener(new OmniLayoutUpdateListener(this));
            transition.start();
        }
    }

    /**
     * Entering FOCUSED fades the options button out, and it ends GONE; leaving FOCUSED fades it
     * back in. Other changes, and those to or from STATIC or LOCKED, switch at once.
     */
    private void fadeOptions(int duration, int state) {
        int previous = mode;
        mode = state;
        omniBar.setMode2(state == OmniMode.FOCUSED ? OmniBarFocusMode.MODE_MULTI : OmniBarFocusMode.MODE_SINGLE);
        View options = rightContainer.findViewById(R.id.options_button);
        boolean entering = state == OmniMode.FOCUSED && previous != OmniMode.FOCUSED;
        boolean leaving = previous == OmniMode.FOCUSED && state != OmniMode.FOCUSED;
        if (options == null || previous == 0 || previous == OmniMode.STATIC || previous == OmniMode.LOCKED
                || state == OmniMode.STATIC || state == OmniMode.LOCKED || (!entering && !leaving)) {
            updateVisibility(state);
            settle();
            return;
        }
        fadePending = true;
        Animator fade;
        if (entering) {
            fade = ObjectAnimator.ofFloat(options, "alpha", 1f, 0f);
            fade.addListener(new OmniLayoutAnimationListenerWithVisibility(this, true, options));
        } else {
            updateVisibility(state);
            options.setVisibility(VISIBLE);
            fade = ObjectAnimator.ofFloat(options, "alpha", 0f, 1f);
            fade.addListener(new OmniLayoutAnimationListener(this, options));
        }
        fade.setDuration(duration);
        fade.start();
    }

    /** Once no transition or fade is outstanding, applies the mode and focuses a field. */
    private void settle() {
        if (transition == null && !fadePending) {
            updateVisibility(mode);
            requestLayout();
            if (mode == OmniMode.FOCUSED && focusedView == null) {
                getPrimaryField().requestFocus();
            }
        }
    }

    @Override
    public final void setHint(int hint) {
        // Applies the mode at once, without animation.
        mode = hint;
        if (hint != OmniMode.FOCUSED) {
            setFieldsClickable(true);
        }
        omniBar.setMode2(hint == OmniMode.FOCUSED ? OmniBarFocusMode.MODE_MULTI : OmniBarFocusMode.MODE_SINGLE);
        updateVisibility(hint);
        requestLayout();
    }

    /**
     * Shows the containers the mode keeps: the left one for WITH_BADGE, and for FOCUSED when the
     * search badge setting is on; the right one for every mode but LOCKED, and for STATIC only in
     * compact layout. The options button is GONE while FOCUSED.
     */
    private void updateVisibility(int state) {
        leftContainer.setVisibility(showsLeft(state) ? VISIBLE : GONE);
        rightContainer.setVisibility(showsRight(state) ? VISIBLE : GONE);
        View options = rightContainer.findViewById(R.id.options_button);
        if (options != null) {
            options.setVisibility(state == OmniMode.FOCUSED ? GONE : VISIBLE);
        }
    }

    private boolean showsLeft(int state) {
        switch (LegacyOmniLayoutModeSwitchMap.indices[state - 1]) {
            case 1:
                return AppSettings.getSettings().isSearchBadgeShown();
            case 5:
                return true;
            default:
                return false;
        }
    }

    private boolean showsRight(int state) {
        switch (LegacyOmniLayoutModeSwitchMap.indices[state - 1]) {
            case 2:
                return false;
            case 6:
                return AppSettings.getSettings().isCompactLayout();
            default:
                return true;
        }
    }

    /** The widths kept beside the OmniBar: the running transition's, else the mode's. */
    private LayoutRange currentSideWidths(LayoutRange range) {
        if (transition != null) {
            range.start = (Integer) transition.getAnimatedValue("left side");
            range.end = (Integer) transition.getAnimatedValue("right side");
            return range;
        }
        return computeSideWidths(range, mode);
    }

    private LayoutRange computeSideWidths(LayoutRange range, int state) {
        if (state == 0) {
            range.start = 0;
            range.end = 0;
            return range;
        }
        range.start = showsLeft(state) ? leftContainer.getMeasuredWidth() : 0;
        range.end = showsRight(state) ? rightContainer.getMeasuredWidth() : 0;
        if (state == OmniMode.FOCUSED) {
            // The options button is gone while editing, so the right side keeps nothing.
            range.end = 0;
        }
        return range;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Both containers are measured even while GONE, so a transition knows their widths.
        measureChild(leftContainer, widthMeasureSpec, heightMeasureSpec);
        measureChild(rightContainer, widthMeasureSpec, heightMeasureSpec);
        currentSideWidths(sideWidths);
        int barWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight()
                - sideWidths.start - sideWidths.end);
        int childHeightSpec = getChildMeasureSpec(
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY),
                getPaddingTop() + getPaddingBottom(), omniBar.getLayoutParams().height);
        omniBar.measure(MeasureSpec.makeMeasureSpec(barWidth, MeasureSpec.EXACTLY), childHeightSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = r - l - getPaddingRight();
        int bottom = b - t - getPaddingBottom();
        boolean rtl = IoUtils.isRtl(this);
        currentSideWidths(sideWidths);
        int startWidth = rtl ? sideWidths.end : sideWidths.start;
        if (leftContainer.getVisibility() != GONE) {
            int leftWidth = leftContainer.getMeasuredWidth();
            int x = rtl ? right - leftWidth : left;
            leftContainer.layout(x, top, x + leftWidth, top + leftContainer.getMeasuredHeight());
        }
        // The OmniBar is centered vertically; the containers stay top-aligned.
        int barX = left + startWidth;
        int barY = top + (bottom - top - omniBar.getMeasuredHeight()) / 2;
        omniBar.layout(barX, barY, barX + omniBar.getMeasuredWidth(), barY + omniBar.getMeasuredHeight());
        if (rightContainer.getVisibility() != GONE) {
            int rightWidth = rightContainer.getMeasuredWidth();
            int x = rtl ? left + sideWidths.end - rightWidth : right - sideWidths.end;
            rightContainer.layout(x, top, x + rightWidth, top + rightContainer.getMeasuredHeight());
        }
    }

    @Override
    public final ObservableEditText getPrimaryField() {
        return omniBar.getUrlFieldOrNull();
    }

    @Override
    public final ObservableEditText getSecondaryField() {
        return omniBar.getUrlField();
    }
}
