package com.opera.android;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import unnamed.AppServices;
import unnamed.IoUtils;
import unnamed.OnboardingClickListener;
import unnamed.TabStateCallback;
import unnamed.PrefKey;
import unnamed.AppSettings;
import unnamed.AndroidUtils;
import unnamed.SettingsManager;

public final class OnboardingFragment extends Fragment {
	public TabStateCallback listener;

	public static OnboardingFragment newInstance() {
		return new OnboardingFragment();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The prompt counts as shown as soon as its view is created, not only after a choice.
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
	 * True only if the prompt was never shown and the flag differs from the tablet layout check.
	 * That means a custom layout on a phone, or the default layout on a tablet.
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

	public static void onButtonClick(OnboardingFragment fragment, View v) {
		if (fragment.listener == null) {
			return;
		}
		// turn_on_adblock enables both settings, and either other button disables both, so the two
		// keys always hold the same value. Nothing is stored when no listener is set.
		boolean value = v.getId() == R.id.turn_on_adblock;
		SettingsManager settings = AppSettings.getSettings();
		settings.putBoolean("obml_ad_blocking", value);
		settings.putBoolean("turbo_ad_blocking", value);
		fragment.listener.onDone();
	}
}
