/*
 * Binds one app-install native ad into its NativeAppInstallAdView. setItem stores the ad, and the
 * bind methods copy its call to action, headline and body into views. Button, image and headline
 * also get the caller's listener and are registered with the ad view. populate then hands the ad
 * to that view. Every bind method except bindImage reads content, so setItem must run first.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.opera.android.custom_views.ExtraClickButton;
import com.opera.android.custom_views.ExtraClickImageView;
import com.opera.android.custom_views.ExtraClickTextView;

public final class AppInstallAdBinder implements AdBinder
{
	private final RemoteImageLoader imageLoader;
	private final NativeAppInstallAdView adView;

	/**
	 * Replaced on each setItem; the cast there throws ClassCastException if the result carries
	 * another ad kind.
	 */
	private NativeAppInstallAd content;

	public AppInstallAdBinder(NativeAppInstallAdView adView, RemoteImageLoader imageLoader)
	{
		this.adView = adView;
		this.imageLoader = imageLoader;
	}

	@Override
	public final void bindButton(ExtraClickButton button, View.OnClickListener clickListener)
	{
		button.setText(content.getCallToAction());
		button.clickListener = clickListener;

		IoUtils.updateButtonStyle(button);
		adView.setCallToActionView(button);
	}

	@Override
	public final void bindImage(ExtraClickImageView image, View.OnClickListener clickListener, String url)
	{
		// The image URL comes from the caller, not from the ad, and loads through the shared
		// loader.
		imageLoader.load(url, image);
		image.clickListener = clickListener;
		adView.setImageView(image);
	}

	@Override
	public final void bindHeadline(ExtraClickTextView headlineView, View.OnClickListener clickListener)
	{
		headlineView.setText(content.getHeadline());
		headlineView.clickListener = clickListener;
		adView.setHeadlineView(headlineView);
	}

	@Override
	public final void bindBody(ExtraClickTextView bodyView, View.OnClickListener clickListener)
	{
		bodyView.setText(content.getBody());
		IoUtils.applyTypeface(bodyView);
	}

	@Override
	public final void setItem(NativeAdResult item)
	{
		content = (NativeAppInstallAd) item.nativeAd;
	}

	@Override
	public final void populate()
	{
		adView.setNativeAd(content);
	}
}
