/*
 * Slide-in popup with one primary-styled OK button wired to SetAlwaysClickListener and a
 * description formatted with the app name. Dismissing posts a DialogEvent of type
 * SettingsSetDefault with the dismissed constant. dismissPopup starts the hide animation.
 */
package com.opera.android.defaultbrowser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.R;
import com.opera.android.custom_views.SlideInPopupWrapper;

import unnamed.DialogEvent;
import unnamed.DialogType;
import unnamed.EventBus;
import unnamed.IoUtils;
import unnamed.PopupHost;
import unnamed.SetAlwaysClickListener;
import unnamed.SlidingPopupView;
import unnamed.ThreeModeConstants;

public class DefaultBrowserSetAlwaysPopup extends SlidingPopupView {
	public DefaultBrowserSetAlwaysPopup(Context context) {
		super(context);
	}

	public DefaultBrowserSetAlwaysPopup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DefaultBrowserSetAlwaysPopup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public final void dismiss() {
		super.dismiss();

		EventBus.dispatchEvent(new DialogEvent(DialogType.SettingsSetDefault, ThreeModeConstants.DISMISSED));
	}

	@Override
	protected final int getDimmerLevel() {
		// The backdrop's dim level is read from the same integer resource the clear-default popup
		// uses.
		return getResources().getInteger(R.integer.three_mode_dimmer_level);
	}

	@Override
	protected final void initViews() {
		TextView okButton = (TextView) this.findViewById(R.id.popup_default_browser_set_always_button);
		IoUtils.styleAsPrimary(okButton);
		okButton.setOnClickListener(new SetAlwaysClickListener(this));

		String name = this.getResources().getString(R.string.app_name);

		TextView info = (TextView) this.findViewById(R.id.default_browser_set_always_description);
		// Reuses the set-default popup's description string, formatted with the app name.
		String infoString = this.getResources().getString(R.string.popup_default_browser_description, name);
		info.setText(infoString);
	}

	/**
	 * Starts the hide animation rather than removing the popup at once.
	 */
	public static void dismissPopup(DefaultBrowserSetAlwaysPopup popup) {
		popup.startHideAnimation();
	}

	public static PopupHost createPopup(ViewGroup parent) {
		return SlideInPopupWrapper.createWithLayout(R.layout.default_browser_set_always_popup, parent);
	}
}
