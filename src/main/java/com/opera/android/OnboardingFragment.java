/*
 * Shows the ad-block onboarding choice with three styled buttons and records in general
 * preferences that it was shown as soon as its view is created. Clicks reach onButtonClick through
 * OnboardingClickListener, which writes two ad-blocking settings and tells the listener it is
 * done. The nested ButtonLayout places an icon and a label side by side, honoring layout
 * direction.
 */
package com.opera.android;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import unnamed.AppServices;
import unnamed.IoUtils;
import unnamed.LayoutDirectionHelper;
import unnamed.OnboardingClickListener;
import unnamed.TabStateCallback;
import unnamed.PrefKey;
import unnamed.AppSettings;
import unnamed.AndroidUtils;
import unnamed.SettingsManager;

public final class OnboardingFragment extends Fragment {
	/**
	 * When null, button clicks are ignored and no settings are written.
	 */
	public TabStateCallback listener;

	public static OnboardingFragment newInstance() {
		return new OnboardingFragment();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Marking happens when the view is created, so shouldShowAdBlock turns false even if no
		// button is ever pressed.
		markAdBlockShown();

		View view = inflater.inflate(IoUtils.resolveLayout(R.layout.new_onboarding_fragment), container, false);
		bindButton(view, R.id.disable_adblock);
		bindButton(view, R.id.enable_adblock);
		bindButton(view, R.id.turn_on_adblock);
		return view;
	}

	public static void markAdBlockShown() {
		AppServices.getPreferences(PrefKey.GENERAL).edit().putBoolean("adblock_shown", true).apply();
	}

	/**
	 * True only while the flag is unset and the argument differs from the tablet check: true on a
	 * phone layout when passed true, on a tablet when passed false.
	 */
	public static boolean shouldShowAdBlock(boolean customOnboardingLayout) {
		return !AppServices.getPreferences(PrefKey.GENERAL).getBoolean("adblock_shown", false) &&
				customOnboardingLayout != AndroidUtils.isTabletLayout();
	}

	private void bindButton(View onboardingView, int buttonId) {
		TextView textView = (TextView) onboardingView.findViewById(buttonId);
		IoUtils.styleAsPrimary(textView);
		textView.setOnClickListener(new OnboardingClickListener(this));
	}

	/**
	 * Only the turn_on_adblock button writes true to both settings; any other button id writes
	 * false to both.
	 */
	public static void onButtonClick(OnboardingFragment fragment, View v) {
		if (fragment.listener == null) {
			return;
		}
		boolean value = v.getId() == R.id.turn_on_adblock;
		SettingsManager settings = AppSettings.getSettings();
		settings.putBoolean("obml_ad_blocking", value);
		settings.putBoolean("turbo_ad_blocking", value);
		fragment.listener.onDone();
	}

    public static class ButtonLayout extends ViewGroup {
            private View iconView;
            private TextView textView;
            private int spacing;
            private int outerPadding;
            private boolean rtl;
            private boolean reversed;

            public ButtonLayout(Context context) {
                super(context);
            }

            public ButtonLayout(Context context, AttributeSet attrs) {
                super(context, attrs);
            }

            @Override
            protected void onFinishInflate() {
                super.onFinishInflate();

                iconView = findViewById(2131493317);
                textView = (TextView) findViewById(2131493320);
                spacing = getResources().getDimensionPixelSize(2131362065);
                outerPadding = getResources().getDimensionPixelSize(2131362066);
                // Direction value 1 counts as RTL. Below Ice Cream Sandwich the view order is
                // flipped again.
                rtl = LayoutDirectionHelper.getDefaultDirection(getContext()) == 1;
                reversed = rtl;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    reversed = !reversed;
                }
            }

            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                int w = MeasureSpec.getSize(widthSpec);

                // The text gets at most the width minus the outer padding and spacing. The icon
                // gets what the text leaves minus the spacing, and the text alone sets the height.
                int textWidth = (w - outerPadding) - spacing;
                textView.measure(
                        MeasureSpec.makeMeasureSpec(textWidth, MeasureSpec.AT_MOST),
                        heightSpec);
                int iconWidth = w - textView.getMeasuredWidth() - spacing;
                iconView.measure(
                        MeasureSpec.makeMeasureSpec(iconWidth, MeasureSpec.AT_MOST),
                        heightSpec);
                setMeasuredDimension(w, textView.getMeasuredHeight());
            }

            @Override
            protected void onLayout(boolean changed, int l, int t, int r, int b) {
                View v1;
                View v2;
                // v2 is placed at x and v1 before it.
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

                // For example, in RTL with an icon of 24, text of 100 and spacing of 8, x is 132:
                // v2 spans 32 to 132 and v1 spans 0 to 24.
                v2.layout(x - v2.getMeasuredWidth(), 0, x, h);
                x = x - (spacing + v2.getMeasuredWidth());
                v1.layout(x - v1.getMeasuredWidth(), 0, x, h);
            }
        }
}
