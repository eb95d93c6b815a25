/*
 * Lays out a row made of an optional left container, the omni bar, and a right container of
 * refresh, stop and overflow buttons. The current mode is a 1-based OmniMode value that decides
 * which children show and how much width is kept free at each side (computeSideWidths). setMode
 * moves between modes. When the side widths stay the same it only cross-fades the right-side
 * buttons (crossfadeMode). When they change, a LegacyOmniLayoutLayoutRunnable is run or posted,
 * and its transition animator supplies the side widths while onDraw re-measures and re-lays out
 * the bar each frame. setHint applies a mode immediately, and finishTransition reapplies it once
 * neither the width transition nor a cross-fade is pending.
 */
package com.opera.android.bar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.opera.android.LegacyOmniBar;
import com.opera.android.R;
import com.opera.android.custom_views.ObservableEditText;
import com.opera.android.custom_views.PrivateFrameLayout;

import unnamed.AnimationHelper;
import unnamed.AppSettings;
import unnamed.SettingsManager;
import unnamed.IoUtils;
import unnamed.LayoutRange;
import unnamed.LegacyOmniLayoutAnimationListener;
import unnamed.LegacyOmniLayoutLayoutRunnable;
import unnamed.LegacyOmniLayoutModeSwitchMap;
import unnamed.ModeConstants;
import unnamed.OmniMode;
import unnamed.SearchFieldController;

public class LegacyOmniLayout extends ViewGroup implements SearchFieldController {

    /**
     * OmniMode value, looked up in LegacyOmniLayoutModeSwitchMap at mode - 1; it stays 0 until a
     * mode is first applied.
     */
    protected int mode;
    protected LegacyOmniBar omniBar;
    private ViewGroup leftContainer;
    private ViewGroup rightContainer;
    /**
     * Width animation whose "left side" and "right side" values replace the computed side widths
     * while it is set.
     */
    private ValueAnimator transition;
    /**
     * True from the start of a cross-fade until clearPending runs.
     */
    private boolean transitionPending;
    /**
     * Delayed or immediate width transition queued by setMode; removed if another mode change
     * arrives first.
     */
    private LegacyOmniLayoutLayoutRunnable pendingRunnable;
    private boolean compactLayout;
    private OnClickListener clickListener;
    /**
     * Scratch range filled by measureOmniBar and layoutChildren on each pass.
     */
    private final LayoutRange sideWidths = new LayoutRange((byte) 0);

    public LegacyOmniLayout(Context context) {
        super(context);
    }

    public LegacyOmniLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LegacyOmniLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Static accessors giving other classes access to private state and helpers.
     */
    public static ViewGroup getRightContainer(LegacyOmniLayout omni) {
        return omni.rightContainer;
    }

    public static ValueAnimator setTransition(LegacyOmniLayout omni, ValueAnimator animator) {
        return omni.transition = animator;
    }

    public static void animateMode(LegacyOmniLayout omni, int duration, int state) {
        omni.crossfadeMode(duration, state);
    }

    public static void finishPending(LegacyOmniLayout omni) {
        omni.clearPending();
    }

    public static LegacyOmniLayoutLayoutRunnable clearPendingRunnable(LegacyOmniLayout omni) {
        return omni.pendingRunnable = null;
    }

    public static ValueAnimator getTransition(LegacyOmniLayout omni) {
        return omni.transition;
    }

    @Override
    public final void setClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public final void clear() {
        // Acts only when the compact-layout setting has changed since the last call.
        boolean compactSetting = AppSettings.getSettings().isCompactLayout();
        if (compactLayout != compactSetting) {
            compactLayout = compactSetting;
            // Keeps FOCUSED mode; an unset or other mode is recomputed by ActionBar.computeMode
            // before being reapplied.
            if (mode == 0 || !hasText())
                mode = ActionBar.computeMode();
            setHint(mode);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // A ViewGroup skips onDraw by default, and onDraw drives the width transition here.
        setWillNotDraw(false);
        omniBar = (LegacyOmniBar) findViewById(R.id.bar);
        leftContainer = (ViewGroup) findViewById(R.id.left_container);
        rightContainer = (ViewGroup) findViewById(R.id.right_container);
        PrivateFrameLayout frame = (PrivateFrameLayout) rightContainer.findViewById(R.id.lightphp_button);
        Resources r = getResources();
        int baseThickness = r.getDimensionPixelSize(2131361870);
        int badgeThickness = r.getDimensionPixelSize(2131361860);
        int glyphThickness = r.getDimensionPixelOffset(2131361876);
        // Centres the overflow frame's content: e.g. with sizes 48, 24 and 8 px the offset is (48
        // - 24 - 8) / 2 = 8.
        int totalThickness = (baseThickness - badgeThickness - glyphThickness) / 2;
        frame.setVerticalOffset(totalThickness);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The left container is measured only in compact layout, matching layoutChildren, which
        // places it only then.
        if (compactLayout)
            measureChild(leftContainer, widthMeasureSpec, heightMeasureSpec);
        if (rightContainer.getVisibility() != GONE)
            measureChild(rightContainer, widthMeasureSpec, heightMeasureSpec);
        measureOmniBar(width, height);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Passes the content box in local coordinates, so right and bottom are the width and
        // height minus padding.
        layoutChildren(getPaddingLeft(), getPaddingTop(), right - left - getPaddingRight(), bottom - top - getPaddingBottom());
    }

    @Override
    public void onDraw(Canvas canvas) {
        // While a width transition exists, every frame re-measures and re-lays out the bar from
        // the animated side widths.
        if (transition != null) {
            int width = getWidth();
            int height = getHeight();
            measureOmniBar(width, height);
            layoutChildren(getPaddingLeft(), getPaddingTop(), width - getPaddingRight(), height - getPaddingBottom());
            omniBar.getPrimaryEditText().onPreDraw();
            // Keeps redrawing until the animator stops. Then it clears the transition, reapplies
            // the mode and requests a full layout pass.
            if (transition.isRunning())
                invalidate();
            else {
                transition = null;
                finishTransition();
                requestLayout();
            }
        }
    }

    @Override
    public final void setEditText(ObservableEditText editText) {
        // LOCKED mode ignores the request. Otherwise the edit text becomes focusable, takes focus
        // and the layout moves to FOCUSED.
        if (mode != OmniMode.LOCKED) {
            setButtonsEnabled(false);
            omniBar.setCursorVisible(false);
            omniBar.getPrimaryEditText().setFocusable(true);
            omniBar.getPrimaryEditText().setFocusableInTouchMode(true);
            omniBar.getPrimaryEditText().requestFocus();
            setMode(OmniMode.FOCUSED);
        }
    }

    private void finishTransition() {
        // Runs only when neither a width transition nor a cross-fade is outstanding, so the last
        // one to finish reapplies the mode.
        if (transition == null && !transitionPending) {
            setHint(mode);
            if (mode == OmniMode.FOCUSED) {
                omniBar.focusUrlField();
            }
        }
    }

    private void clearPending() {
        transitionPending = false;
        finishTransition();
    }

    @Override
    public final void disableEditing() {
        setButtonsEnabled(true);
    }

    private void setButtonsEnabled(boolean enabled) {
        // The meaning is inverted for the edit text. When enabled, taps go to clickListener and
        // the field cannot take focus; when disabled, the listener is removed so the field can be
        // focused for typing.
        omniBar.getPrimaryEditText().setOnClickListener(enabled ? clickListener : null);
        omniBar.getPrimaryEditText().setFocusable(!enabled);
        omniBar.getPrimaryEditText().setFocusableInTouchMode(!enabled);
    }

    // Fills in the widths kept free to the left and right of the omni bar for the given mode.
    private LayoutRange computeSideWidths(LayoutRange layoutRange, int state) {
        int start, end;
        if (transition != null) {
            layoutRange.start = (Integer) transition.getAnimatedValue("left side");
            layoutRange.end = (Integer) transition.getAnimatedValue("right side");
            return layoutRange;
        }

        boolean showSearchBadge = AppSettings.getSettings().isSearchBadgeShown();
        int sideDimension = this.getResources().getDimensionPixelSize(2131361961) +
                this.getResources().getDimensionPixelSize(2131361870);

        // Cases are the mapped index of the mode. With side dimensions of 40 and 48 px,
        // sideDimension is 88, so case 3 keeps 176 px free at the end.
        switch (LegacyOmniLayoutModeSwitchMap.indices[state - 1]) {
            case 1:
                start = 0;
                // Case 1 reserves the left container's width only when the search badge is shown.
                if (showSearchBadge)
                    start = leftContainer.getMeasuredWidth();
                end = sideDimension;
                layoutRange.start = start;
                layoutRange.end = end;
                break;
            case 2:
                start = 0;
                end = 0;
                layoutRange.start = start;
                layoutRange.end = end;
                break;
            case 3:
                start = 0;
                end = sideDimension * 2;
                layoutRange.start = start;
                layoutRange.end = end;
                break;
            case 4:
                start = 0;
                end = sideDimension;
                layoutRange.start = start;
                layoutRange.end = end;
                break;
            case 5:
                start = leftContainer.getMeasuredWidth();
                end = sideDimension;
                layoutRange.start = start;
                layoutRange.end = end;
                break;
            case 6:
                start = 0;
                end = 0;
                // Case 6 keeps end space only in compact layout.
                if (AppSettings.getSettings().isCompactLayout())
                    end = sideDimension;
                layoutRange.start = start;
                layoutRange.end = end;
                break;
            // Unmapped indices leave the range holding whatever it held before.
            default:
                break;
        }
        return layoutRange;
    }

    private void measureOmniBar(int width, int height) {
        int sidePadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        computeSideWidths(sideWidths, mode);
        int paddingMargin = getResources().getDimensionPixelSize(2131361876);
        // E.g. width 1080, no padding, start 0, end 176 and margin 8 give 1080 - 176 - 16 = 888 px
        // for the bar.
        int availableWidth = width - sidePadding - sideWidths.end - sideWidths.start - paddingMargin * 2;
        int widthSpec = MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.EXACTLY);
        int parentHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        // The bar's height comes from its own layout params limited by the exact parent height
        // minus vertical padding.
        int childHeightSpec = getChildMeasureSpec(parentHeightSpec, verticalPadding, omniBar.getLayoutParams().height);
        omniBar.measure(widthSpec, childHeightSpec);
    }

    private void layoutChildren(int left, int top, int right, int bottom) {
        computeSideWidths(sideWidths, mode);
        boolean rtl = IoUtils.isRtl(this);
        // In RTL the left container moves to the right edge.
        if (compactLayout && leftContainer.getVisibility() != GONE) {
            int leftWidth = leftContainer.getMeasuredWidth();
            int leftHeight = leftContainer.getMeasuredHeight();
            int leftX;
            if (rtl)
                leftX = right - leftWidth;
            else
                leftX = left;
            leftContainer.layout(leftX, top, leftX + leftWidth, top + leftHeight);
        }
        int paddingMargin = getResources().getDimensionPixelSize(2131361876);
        int bodyWidth = omniBar.getMeasuredWidth();
        int bodyHeight = omniBar.getMeasuredHeight();
        int startOffset;
        // In RTL the end width comes first, so the bar is offset by it instead of the start width.
        if (rtl)
            startOffset = sideWidths.end;
        else
            startOffset = sideWidths.start;
        int bodyX = left + startOffset + paddingMargin;
        // Centres the bar vertically in the content box.
        int bodyY = top + (bottom - top - bodyHeight) / 2;
        omniBar.layout(bodyX, bodyY, bodyX + bodyWidth, bodyY + bodyHeight);
        if (rightContainer.getVisibility() != GONE) {
            int rightWidth = rightContainer.getMeasuredWidth();
            int rightHeight = rightContainer.getMeasuredHeight();
            int rightX;
            // LTR puts the container's left edge at right minus the end width, e.g. 1080 - 176 =
            // 904. RTL ends it at left plus the end width.
            if (rtl)
                rightX = (left + sideWidths.end) - rightWidth;
            else
                rightX = right - sideWidths.end;
            rightContainer.layout(rightX, top, rightX + rightWidth, top + rightHeight);
        }
    }

    @Override
    public final boolean hasText() {
        // Reports only whether the mode is FOCUSED.
        return mode == OmniMode.FOCUSED;
    }

    @Override
    public final void setMode(int state) {
        // A queued transition is dropped unless the new state matches what
        // LegacyOmniLayoutLayoutRunnable.getDuration returns for it, in which case the call
        // returns early.
        if (pendingRunnable != null) {
            if (state == LegacyOmniLayoutLayoutRunnable.getDuration(pendingRunnable))
                return;
            removeCallbacks(pendingRunnable);
            pendingRunnable = null;
            transition = null;
        }
        // Asking for the current mode only refocuses the URL field when it is FOCUSED.
        if (state == mode) {
            if (state == OmniMode.FOCUSED) {
                omniBar.focusUrlField();
            }
            return;
        }
        // Before the bar has a width there is nothing to animate, so the mode is applied
        // immediately.
        if (omniBar.getWidth() <= 0) {
            setHint(state);
            if (state == OmniMode.FOCUSED) {
                omniBar.focusUrlField();
            }
            return;
        }
        View refreshButton = rightContainer.findViewById(R.id.refresh_button);
        View stopButton = rightContainer.findViewById(R.id.stop_button);
        View overflowButton = rightContainer.findViewById(R.id.lightphp_button);
        // The right-side buttons stay disabled until a later visibility update enables them again.
        refreshButton.setEnabled(false);
        stopButton.setEnabled(false);
        overflowButton.setEnabled(false);
        // Fresh ranges keep the shared sideWidths untouched.
        LayoutRange currentRange = computeSideWidths(new LayoutRange((byte) 0), mode);
        LayoutRange targetRange = computeSideWidths(new LayoutRange((byte) 0), state);
        Resources r = getContext().getResources();
        int duration = r.getInteger(2131623950);
        // Equal side widths need no width transition, only the button cross-fade.
        if (currentRange.start == targetRange.start && currentRange.end == targetRange.end) {
            if (state != OmniMode.FOCUSED) {
                setButtonsEnabled(true);
            }
            crossfadeMode(duration, state);
            return;
        }
        if (transition != null) {
            transition.cancel();
            transition = null;
        }
        pendingRunnable = new LegacyOmniLayoutLayoutRunnable(this, duration, currentRange, targetRange, state);
        // Leaving focus waits for a resource-defined delay before the width transition; entering
        // focus runs it at once.
        if (state != OmniMode.FOCUSED) {
            postDelayed(pendingRunnable, r.getInteger(2131623951));
            setButtonsEnabled(true);
            return;
        }
        pendingRunnable.run();
    }

    // Switches the right-side buttons to the new mode, cross-fading them where possible.
    private void crossfadeMode(int duration, int state) {
        boolean animating;
        int prevState = mode;
        // Set before any animation starts and cleared by clearPending, which keeps
        // finishTransition from reapplying the mode too early.
        transitionPending = true;
        // From STATIC or LOCKED nothing fades: both containers switch straight to the new state's
        // visibility.
        if (mode == OmniMode.STATIC || mode == OmniMode.LOCKED) {
            updateLeftVisibility(state);
            updateRightVisibility(state);
            animating = false;
        } else if (state == OmniMode.STATIC) {
            animating = false;
        } else {
            boolean bool;
            View hiddenView;
            // By default the overflow button fades in and the refresh button (compact) or stop
            // button fades out; that order is used when entering FOCUSED.
            View visibleView = rightContainer.findViewById(R.id.lightphp_button);
            if (compactLayout)
                hiddenView = rightContainer.findViewById(R.id.refresh_button);
            else
                hiddenView = rightContainer.findViewById(R.id.stop_button);

            // Entering FOCUSED passes true to the fade-out listener only when the previous mode
            // was IDLE.
            if (state == OmniMode.FOCUSED) {
                bool = prevState == OmniMode.IDLE;
            } else {
                // For these modes the refresh button is made visible before fading, and WITH_BADGE
                // also shows the left container.
                if (state == OmniMode.IDLE || state == OmniMode.WITH_BADGE || state == OmniMode.ACTIVE) {
                    if (state == OmniMode.WITH_BADGE) {
                        leftContainer.setVisibility(VISIBLE);
                    }
                    rightContainer.findViewById(R.id.refresh_button).setVisibility(VISIBLE);
                }
                bool = false;
                // Leaving focus swaps the roles, so the overflow button fades out and the other
                // button fades in.
                View temp = visibleView;
                visibleView = hiddenView;
                hiddenView = temp;
            }

            Animator fadeInAnimation = ObjectAnimator.ofFloat(
                    visibleView, "alpha", new float[]{
                            0.0f,
                            1.0f
                    }
            );
            fadeInAnimation.setDuration(duration);
            // Made visible before starting so it fades up from alpha 0 instead of staying hidden.
            visibleView.setVisibility(VISIBLE);
            IoUtils.applyEndVisibility(fadeInAnimation, visibleView, false);

            Animator fadeOutAnimation = ObjectAnimator.ofFloat(
                    hiddenView, "alpha", new float[]{
                            1.0f,
                            0.0f
                    }
            );
            fadeOutAnimation.setDuration(duration);
            // Only the fade-out carries the listener, with the flag and the view that faded in.
            fadeOutAnimation.addListener(new LegacyOmniLayoutAnimationListener(this, bool, visibleView));
            IoUtils.applyEndVisibility(fadeOutAnimation, hiddenView, true);

            fadeInAnimation.start();
            fadeOutAnimation.start();
            animating = true;
        }

        omniBar.setOmniBarState(state == OmniMode.FOCUSED ? ModeConstants.TWO : ModeConstants.ONE);
        // mode is assigned after the branches above, which compared against the previous mode.
        mode = state;
        // Without a fade the pending flag is cleared at once, which can reapply the mode.
        if (!animating) {
            clearPending();
        }
    }

    private void updateLeftVisibility(int state) {
        SettingsManager settings;
        int visibility;
        settings = AppSettings.getSettings();
        if (settings.isSearchBadgeShown()) {
            visibility = VISIBLE;
        } else {
            visibility = GONE;
        }
        // Indices 2, 3, 4 and 6 hide the left container, 5 shows it, 1 follows the search badge
        // setting, and others leave it unchanged.
        switch (LegacyOmniLayoutModeSwitchMap.indices[state - 1]) {
            case 1:
                leftContainer.setVisibility(visibility);
                break;
            case 2:
            case 3:
            case 4:
            case 6:
                leftContainer.setVisibility(GONE);
                break;
            case 5:
                leftContainer.setVisibility(VISIBLE);
                break;
        }
    }


    private void updateRightVisibility(int state) {
        View left;
        View right;
        View center;
        // The container uses type (VISIBLE) when useType is set, otherwise visibility, which cases
        // 2 and non-compact 6 set to GONE.
        int type = VISIBLE;
        int visibility = VISIBLE;
        boolean useType = false;

        left = rightContainer.findViewById(R.id.stop_button);
        right = rightContainer.findViewById(R.id.refresh_button);
        center = rightContainer.findViewById(R.id.lightphp_button);

        switch (LegacyOmniLayoutModeSwitchMap.indices[state - 1]) {
            case 1:
                left.setVisibility(GONE);
                right.setVisibility(GONE);
                center.setVisibility(VISIBLE);
                center.setEnabled(true);
                useType = true;
                break;
            case 2:
                left.setVisibility(GONE);
                right.setVisibility(GONE);
                center.setVisibility(GONE);
                visibility = GONE;
                break;
            case 3:
                left.setVisibility(VISIBLE);
                left.setEnabled(true);
                right.setVisibility(VISIBLE);
                right.setEnabled(true);
                center.setVisibility(GONE);
                useType = true;
                break;
            case 4:
            case 5:
                left.setVisibility(GONE);
                right.setVisibility(VISIBLE);
                right.setEnabled(true);
                center.setVisibility(GONE);
                useType = true;
                break;
            case 6:
                left.setVisibility(GONE);
                SettingsManager settings = AppSettings.getSettings();
                if (settings.isCompactLayout()) {
                    right.setVisibility(VISIBLE);
                    right.setEnabled(true);
                    center.setVisibility(GONE);
                } else {
                    right.setVisibility(GONE);
                    visibility = GONE;
                    center.setVisibility(GONE);
                }
                break;
            default:
                useType = true;
                break;
        }

        // E.g. case 6 in compact layout leaves visibility at VISIBLE, so the container stays shown
        // with only refresh visible.
        rightContainer.setVisibility(useType ? type : visibility);
    }

    @Override
    public final void setHint(int hint) {
        // Applies the mode without animation, unlike setMode, and re-enables click handling unless
        // the mode is FOCUSED.
        mode = hint;
        if (hint != OmniMode.FOCUSED) {
            setButtonsEnabled(true);
        }
        updateLeftVisibility(hint);
        updateRightVisibility(hint);
        requestLayout();
    }

    @Override
    public final ObservableEditText getPrimaryField() {
        return omniBar.getPrimaryEditText();
    }

    @Override
    public final ObservableEditText getSecondaryField() {
        return omniBar.getSecondaryEditText();
    }
}
