/*
 * Lays out a settings group whose captioned rows share one height, and sizes the hosting window to
 * fit the widest caption. onMeasure measures the children normally, then remeasures each visible
 * row except one excluded id at the tallest row height. updateWindowWidth uses the public window,
 * anchorView and sideWidth fields, and widens the window in portrait when a caption would not fit.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AndroidUtils;
import unnamed.ViewUtils;

public class IconedSettingsGroupContainer extends LinearLayout {
    public Window window;
    public View anchorView;
    public int sideWidth;

    /**
     * Starts from the anchor's width minus sideWidth. In portrait, the space around a label is
     * found once, as decor width minus the first label's width. The window grows to the widest
     * fitted caption plus that space when this exceeds the starting width. For example, anchor 600
     * and side 100 give 500; decor 500 and label 300 give 200; a caption fitting 350 raises the
     * width to 550. Landscape keeps the starting width.
     */
    public static void updateWindowWidth(final IconedSettingsGroupContainer view) {
        int width = view.anchorView.getMeasuredWidth() - view.sideWidth;

        if (! AndroidUtils.isLandscape()) {
            int captionWidth = 0;
            int paddedWindowWidth = -1;
            for (int index = 0; index < view.getChildCount(); ++index) {
                final View child = view.getChildAt(index);
                if (child.getVisibility() == View.GONE || isExcluded(child)) {
                    continue;
                }

                final TextView label = (TextView) child.findViewById(2131492965);
                if (label == null) {
                    continue;
                }

                if (paddedWindowWidth < 0) {
                    paddedWindowWidth = view.window.getDecorView().getMeasuredWidth()
                            - label.getMeasuredWidth();
                }

                final int fitWidth = ViewUtils.computeFitWidth(label, width - paddedWindowWidth);
                captionWidth = Math.max(captionWidth, fitWidth);
            }

            if (paddedWindowWidth >= 0 && captionWidth + paddedWindowWidth > width) {
                width = captionWidth + paddedWindowWidth;
            }
        }

        final WindowManager.LayoutParams params = view.window.getAttributes();
        // An unchanged width returns early, so the window attributes are set only when the width
        // actually differs.
        if (params.width == width) {
            return;
        }
        params.width = width;
        view.window.setAttributes(params);
    }

    public static View getAnchorView(final IconedSettingsGroupContainer view) {
        return view.anchorView;
    }

    public IconedSettingsGroupContainer(final Context context) {
        super(context);
    }

    public IconedSettingsGroupContainer(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public IconedSettingsGroupContainer(final Context context, final AttributeSet attrs, int i) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // After each visible child's first measured height is subtracted, height holds what the
        // layout measures beyond its visible children.
        int height = getMeasuredHeight();
        int captionHeight = 0;
        for (int index = 0; index < getChildCount(); ++index) {
            final View child = getChildAt(index);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            final int childHeight = child.getMeasuredHeight();
            if (!isExcluded(child)) {
                captionHeight = Math.max(captionHeight, childHeight);
            }
            height -= childHeight;
        }

        // Each visible row other than the excluded one is remeasured at its own width and exactly
        // the tallest such height, so rows of 48 and 56 both become 56. The excluded child keeps
        // its first measurement but still counts toward the total.
        int heightSpec = MeasureSpec.makeMeasureSpec(captionHeight, MeasureSpec.EXACTLY);
        int hintHeight = 0;
        for (int index = 0; index < getChildCount(); ++index) {
            final View child = getChildAt(index);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            if (!isExcluded(child)) {
                int widthSpec = MeasureSpec.makeMeasureSpec(
                        child.getMeasuredWidth(),
                        MeasureSpec.EXACTLY
                );
                child.measure(widthSpec, heightSpec);
            }
            hintHeight += child.getMeasuredHeight();
        }

        setMeasuredDimension(getMeasuredWidth(), height + hintHeight);
    }

    /**
     * One child id is left out of both the caption width and the equal-height rule.
     */
    private static boolean isExcluded(final View child) {
        return child.getId() == 2131493053;
    }
}
