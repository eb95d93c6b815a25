/*
 * Slide-in popup that shows the app currently resolved as the default browser, with its label and
 * icon. The click listener on the title receives that app's ActivityInfo. Closing the popup posts
 * a DialogEvent of type ClearDefault with the dismissed constant. createPopup builds the popup's
 * layout inside a SlideInPopupWrapper.
 */
package com.opera.android.defaultbrowser;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.opera.android.R;
import com.opera.android.custom_views.SlideInPopupWrapper;

import unnamed.ClearDefaultBrowserClickListener;
import unnamed.DefaultBrowserHelper;
import unnamed.DialogEvent;
import unnamed.DialogType;
import unnamed.EventBus;
import unnamed.IoUtils;
import unnamed.PopupHost;
import unnamed.PopupState;
import unnamed.SlidingPopupView;
import unnamed.ThreeModeConstants;

public class ClearDefaultBrowserPopup extends SlidingPopupView {
	public ClearDefaultBrowserPopup(Context context) {
		super(context);
	}

	public ClearDefaultBrowserPopup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ClearDefaultBrowserPopup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public final void dismiss() {
		super.dismiss();

		// The event is posted after the superclass dismissal has run.
		EventBus.dispatchEvent(new DialogEvent(DialogType.ClearDefault, ThreeModeConstants.DISMISSED));
	}

	@Override
	protected final int getDimmerLevel() {
		return getResources().getInteger(R.integer.three_mode_dimmer_level);
	}

	@Override
	protected final void initViews() {
		TextView title = (TextView) findViewById(R.id.clear_default_browser_title);
		IoUtils.styleAsPrimary(title);

		// The label and icon are loaded through the package manager from the resolved activity.
		ActivityInfo ai = DefaultBrowserHelper.resolveDefaultBrowser(getContext()).activityInfo;
		String label = ai.loadLabel(getContext().getPackageManager()).toString();
		Drawable icon = ai.loadIcon(getContext().getPackageManager());

		TextView title1 = (TextView) findViewById(R.id.default_browser_app_name);
		title1.setText(label);

		ImageView icon1 = (ImageView) findViewById(R.id.default_browser_app_icon);
		icon1.setImageDrawable(icon);

		// The listener gets this popup and the same ActivityInfo whose label and icon are shown
		// above.
		title.setOnClickListener(new ClearDefaultBrowserClickListener(this, ai));
	}

	/**
	 * Removes the popup from its parent only when its state is HIDDEN; in any other state the call
	 * does nothing.
	 */
	public static void dismissIfHidden(ClearDefaultBrowserPopup popup) {
		if (popup.state == PopupState.HIDDEN) {
			popup.removeFromParent();
		}
	}

	/**
	 * Returns the host built from this popup's layout for the given parent.
	 */
	public static PopupHost createPopup(ViewGroup parent) {
		return SlideInPopupWrapper.createWithLayout(R.layout.clear_default_browser_popup, parent);
	}
}
