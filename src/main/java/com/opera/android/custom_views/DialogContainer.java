/*
 * Hosts a single child view, a dialog, which is sized from a width and margins chosen by
 * orientation and centered in a container that fills whatever space it is given. Clicks on the
 * container itself, outside the child, pop the activity's fragment back stack immediately unless a
 * handler vetoes it. While attached it sends an event carrying its callback with true, and on
 * detach the same callback with false.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.R;

import unnamed.BaseActivity;
import unnamed.BrowserCallback;
import unnamed.BrowserCallbackEvent;
import unnamed.DialogCloseListener;
import unnamed.BackgroundTapHandler;
import unnamed.EventBus;
import unnamed.IoUtils;
import unnamed.ResourceIds;

/**
 * A top-level dialog container. Can be used to display generic panels on top of the main panels
 * without having to care about where to put the dialogs (i.e. appropriate padding, ownership, etc).
 */
public class DialogContainer extends ViewGroup implements View.OnClickListener {

    /** The callback to handle background clicks. */
    public BackgroundTapHandler backgroundTapHandler;

    /**
     * One instance is kept for the view's lifetime, so the attach and detach events carry the same
     * object.
     */
    private final BrowserCallback visibilityListener = new DialogCloseListener(this);

    /** Horizontal content margins. */
    private int horizontalMargin;

    /** Vertical content margins. */
    private int portraitVerticalMargin, landscapeVerticalMargin;

    /** Widths to use for dialog views. */
    private int defaultWidth, portraitWidthPercent, landscapeWidthPercent;

    public DialogContainer(Context context, AttributeSet attributes, int defStyle) {
        super(context, attributes, defStyle);
        readAttributes(context, attributes);
    }

    public DialogContainer(Context context, AttributeSet attributes) {
        super(context, attributes);
        readAttributes(context, attributes);
    }

    public DialogContainer(Context context) {
        super(context);
        readAttributes(context, null);
    }

    private void readAttributes(Context context, AttributeSet attributes) {
        // This is read before the attribute check, so the single-argument constructor, which
        // passes null, keeps zero margins and percents and uses only this width.
        defaultWidth = getResources().getDimensionPixelSize(R.dimen.dialog_standard_width);

        if (attributes != null) {
            final TypedArray a = context.obtainStyledAttributes(attributes,
                    ResourceIds.DialogContainer);

            final Resources res = getResources();

            // A nonzero resource id means the attribute references a resource, which is resolved
            // through IoUtils.resolveDimenId and read from resources; otherwise the attribute
            // value itself is read as a dimension.
            final int hResId = a.getResourceId(0, 0);
            final int vPortResId = a.getResourceId(1, 0);
            final int vLandResId = a.getResourceId(2, 0);

            horizontalMargin = hResId == 0
                    ? a.getDimensionPixelSize(0, 0)
                    : res.getDimensionPixelSize(IoUtils.resolveDimenId(hResId));
            portraitVerticalMargin = vPortResId == 0
                    ? a.getDimensionPixelSize(1, 0)
                    : res.getDimensionPixelSize(IoUtils.resolveDimenId(vPortResId));
            landscapeVerticalMargin = vLandResId == 0
                    ? a.getDimensionPixelSize(2, 0)
                    : res.getDimensionPixelSize(IoUtils.resolveDimenId(vLandResId));
            landscapeWidthPercent = a.getInteger(4, 0);
            portraitWidthPercent = a.getInteger(3, 0);

            a.recycle();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        setOnClickListener(this);
    }

    /**
     * Left empty so that pressing the background does not put the dialog child into the pressed
     * state.
     */
    @Override
    public void dispatchSetPressed(boolean pressed) {
        // Don't pass on the pressed state.
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);

        // Measure the child view.
        int vMargin;
        // Stays the default unless the percent for the current orientation is positive; a square
        // container counts as portrait.
        int initialWidth = defaultWidth;

        if (width > height) {
            vMargin = landscapeVerticalMargin;
            if (landscapeWidthPercent > 0) {
                initialWidth = width * landscapeWidthPercent / 100;
            }
        } else {
            vMargin = portraitVerticalMargin;
            if (portraitWidthPercent > 0) {
                initialWidth = width * portraitWidthPercent / 100;
            }
        }

        // Example: a 1000 by 600 container with landscape percent 80 and horizontal margin 150
        // gives min(800, 700) = 700.
        final int childWidth = Math.min(initialWidth, width - 2 * horizontalMargin);
        // Only child 0 is measured, so a child must exist; its height is exact, the container
        // height minus the vertical margin on each side.
        measureChild(getChildAt(0),
                MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height - 2 * vMargin, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Center the child view.
        final View child = getChildAt(0);
        final int chw = child.getMeasuredWidth(), chh = child.getMeasuredHeight();

        // Continuing the example, a 700-wide child in a 1000-wide container starts at 150, leaving
        // equal space on both sides.
        final int chl = (right - left - chw) / 2;
        final int cht = (bottom - top - chh) / 2;

        child.layout(chl, cht, chl + chw, cht + chh);
    }

    @Override
    public void onClick(View v) {
        // The context must be a BaseActivity for this cast to succeed.
        if (backgroundTapHandler == null || !backgroundTapHandler.canDismiss()) {
            ((BaseActivity) getContext()).getSupportFragmentManager().popBackStackImmediate();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.dispatchEvent(new BrowserCallbackEvent(visibilityListener, true));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.dispatchEvent(new BrowserCallbackEvent(visibilityListener, false));
    }
}
