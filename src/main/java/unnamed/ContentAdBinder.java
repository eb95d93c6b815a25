/*
 * Content-ad counterpart of the install binder. setItem casts and stores the NativeContentAd. The
 * bind methods copy its call to action, headline and body into views, attach the caller's click
 * listener and register each view with the NativeContentAdView. populate then passes the ad to
 * that view. Every bind method except bindImage reads content, so setItem must come first.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.opera.android.custom_views.ExtraClickButton;
import com.opera.android.custom_views.ExtraClickImageView;
import com.opera.android.custom_views.ExtraClickTextView;

public final class ContentAdBinder implements AdBinder
{
	private final RemoteImageLoader imageLoader;
	private final NativeContentAdView adView;

	private NativeContentAd content;

	public ContentAdBinder(NativeContentAdView adView, RemoteImageLoader imageLoader)
	{
		this.adView = adView;
		this.imageLoader = imageLoader;
	}

	@Override
	public final void bindButton(ExtraClickButton button, View.OnClickListener clickListener)
	{
		button.setText(content.getCallToAction());

		IoUtils.applyTypeface(button);

		button.clickListener = clickListener;
		IoUtils.updateButtonStyle(button);
		adView.setCallToActionView(button);
	}

	@Override
	public final void bindImage(ExtraClickImageView image, View.OnClickListener clickListener, String url)
	{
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
		bodyView.clickListener = clickListener;
		adView.setBodyView(bodyView);
	}

	@Override
	public final void setItem(NativeAdResult item)
	{
		// Throws ClassCastException when the result carries an app-install ad; the factory pairs
		// this binder only with content layouts.
		content = (NativeContentAd) item.nativeAd;
	}

	@Override
	public final void populate()
	{
		// Called from the holder's onAttach, after bind has filled the views.
		adView.setNativeAd(content);
	}
}
