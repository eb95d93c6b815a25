package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class AdViewHolder extends nq {
	public final ImageView icon;
	public final TextView headline;
	public final TextView callToAction;
	/**
	 * The ad currently bound. It is null after recycling, which lets binding skip an unchanged ad.
	 */
	public py ad;

	public AdViewHolder(View root) {
		super(root);
		icon = (ImageView) root.findViewById(R.id.ad_image);
		headline = (TextView) root.findViewById(R.id.ad_headline);
		callToAction = (TextView) root.findViewById(R.id.button);

	}
}
