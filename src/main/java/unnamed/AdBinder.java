package unnamed;

import android.view.View;

import com.opera.android.custom_views.ExtraClickButton;
import com.opera.android.custom_views.ExtraClickImageView;
import com.opera.android.custom_views.ExtraClickTextView;

/**
 * This code is here to make content ad and install ads behave a bit more similar.
 */
interface AdBinder
{
	/**
	 * Call this before populate or any text bind, because implementations read the ad it stores.
	 */
	void setItem(NativeAdResult item);

	void populate();

	void bindButton(ExtraClickButton button, View.OnClickListener clickListener);

	void bindImage(ExtraClickImageView image, View.OnClickListener clickListener, String url);

	void bindHeadline(ExtraClickTextView headlineView, View.OnClickListener clickListener);

	void bindBody(ExtraClickTextView bodyView, View.OnClickListener clickListener);
}
