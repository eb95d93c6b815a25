/*
 * Slide-in popup that offers to make this app the default browser, with an approve button styled
 * as primary and a cancel button styled as secondary. initViews wires their listeners and fills
 * the heading and description with the app name from resources. Dismissing posts a DialogEvent of
 * type AutomaticSetDefault with the dismissed constant. The static helpers close it through the
 * hide animation.
 */
package com.opera.android.defaultbrowser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.R;
import com.opera.android.custom_views.SlideInPopupWrapper;

import unnamed.AutomaticSetDefaultClickListener;
import unnamed.DefaultBrowserDismissListener;
import unnamed.DialogEvent;
import unnamed.DialogType;
import unnamed.EventBus;
import unnamed.IoUtils;
import unnamed.PopupHost;
import unnamed.SlidingPopupView;
import unnamed.ThreeModeConstants;

public class DefaultBrowserPopup extends SlidingPopupView {
	public DefaultBrowserPopup(Context context) {
		super(context);
	}

	public DefaultBrowserPopup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DefaultBrowserPopup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected final void initViews() {
		TextView cancel = (TextView) this.findViewById(R.id.popup_default_browser_cancel);
		TextView opera = (TextView) this.findViewById(R.id.popup_default_browser_approve);
		IoUtils.styleAsSecondary(cancel);
		IoUtils.styleAsPrimary(opera);
		// The approve and cancel listeners both receive this popup.
		opera.setOnClickListener(new AutomaticSetDefaultClickListener(this));
		cancel.setOnClickListener(new DefaultBrowserDismissListener(this));

		// The heading and description are format strings that take the app name as their argument.
		String name = this.getResources().getString(R.string.app_name);
		TextView header = (TextView) this.findViewById(R.id.default_browser_title);
		String headerString = this.getResources().getString(R.string.popup_default_browser_heading, name);
		header.setText(headerString);

		TextView info = (TextView) this.findViewById(R.id.default_browser_description);
		String infoString = this.getResources().getString(R.string.popup_default_browser_description, name);
		info.setText(infoString);
	}

	@Override
	public final void dismiss() {
		super.dismiss();

		// Posted after the superclass dismissal has run.
		EventBus.dispatchEvent(new DialogEvent(DialogType.AutomaticSetDefault, ThreeModeConstants.DISMISSED));
	}

	/**
	 * Accept and decline do the same thing here: they only start the hide animation.
	 */
	public static void dismissOnAccept(DefaultBrowserPopup popup) {
		popup.startHideAnimation();
	}

	public static void dismissOnDecline(DefaultBrowserPopup popup) {
		popup.startHideAnimation();
	}

	/**
	 * Returns the host built from this popup's layout for the given parent.
	 */
	public static PopupHost createPopup(ViewGroup parent) {
		return SlideInPopupWrapper.createWithLayout(R.layout.popup_set_default_browser, parent);
	}
}
