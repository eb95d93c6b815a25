/*
 * Holds the icon, headline and call-to-action views of one inflated ad card, together with the ad
 * bound to it. AdAdapter compares that ad to skip rebinding and unregisters it when the card is
 * recycled.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.NativeAd;

public final class AdViewHolder extends RecyclerView.ViewHolder {
	public final ImageView icon;
	public final TextView headline;
	public final TextView callToAction;
	/**
	 * null when nothing is bound.
	 */
	public NativeAd ad;

	public AdViewHolder(View root) {
		super(root);
		icon = (ImageView) root.findViewById(R.id.ad_image);
		headline = (TextView) root.findViewById(R.id.ad_headline);
		callToAction = (TextView) root.findViewById(R.id.button);

	}
}
