package com.opera.android;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import unnamed.LayoutDirectionHelper;

/**
 * Places an icon and a text side by side, separated by spacing, with the order chosen by layout
 * direction.
 */
public class OnboardingFragment$ButtonLayout extends ViewGroup {
        private View iconView;
        private TextView textView;
        private int spacing;
        private int outerPadding;
        private boolean rtl;
        private boolean reversed;

        public OnboardingFragment$ButtonLayout(Context context) {
            super(context);
        }

        public OnboardingFragment$ButtonLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void onFinishInflate() {
            super.onFinishInflate();

            iconView = findViewById(2131493317);
            textView = (TextView) findViewById(2131493320);
            spacing = getResources().getDimensionPixelSize(2131362065);
            outerPadding = getResources().getDimensionPixelSize(2131362066);
            rtl = LayoutDirectionHelper.getDefaultDirection(getContext()) == 1;
            // reversed starts equal to rtl and is flipped on releases before ICE_CREAM_SANDWICH.
            reversed = rtl;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                reversed = !reversed;
            }
        }

        @Override
        protected void onMeasure(int widthSpec, int heightSpec) {
            int w = MeasureSpec.getSize(widthSpec);

            // The text may use at most the width minus the outer padding and the spacing. The icon
            // gets whatever the measured text leaves after the spacing.
            int textWidth = (w - outerPadding) - spacing;
            textView.measure(
                    MeasureSpec.makeMeasureSpec(textWidth, MeasureSpec.AT_MOST),
                    heightSpec);
            int iconWidth = w - textView.getMeasuredWidth() - spacing;
            iconView.measure(
                    MeasureSpec.makeMeasureSpec(iconWidth, MeasureSpec.AT_MOST),
                    heightSpec);
            // The height follows the text only.
            setMeasuredDimension(w, textView.getMeasuredHeight());
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            View v1;
            View v2;
            if (reversed) {
                v1 = textView;
                v2 = iconView;
            } else {
                v1 = iconView;
                v2 = textView;
            }

            // In LTR the pair is packed against the right edge. In RTL, x starts at the combined
            // content width. In both cases v2's right edge is x, and v1 ends one
            // spacing before v2's left edge.
            int x = getMeasuredWidth();
            int h = getMeasuredHeight();
            if (rtl) {
                x = v1.getMeasuredWidth() + v2.getMeasuredWidth() + spacing;
            }

            v2.layout(x - v2.getMeasuredWidth(), 0, x, h);
            x = x - (spacing + v2.getMeasuredWidth());
            v1.layout(x - v1.getMeasuredWidth(), 0, x, h);
        }
    }
