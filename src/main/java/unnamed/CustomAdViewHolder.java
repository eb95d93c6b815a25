/*
 * Shows a cached or live list ad in a clickable frame. bind copies the item's title, call to
 * action and image into the views and points the root's click listener at the item's click action.
 * onAttach registers the root with the item's native ad and notifies the tracker. onDetach undoes
 * both and clears the action, so bind must precede attach.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.opera.android.custom_views.ExtraClickFrameLayout;

public final class CustomAdViewHolder extends BaseItemViewHolder
{
	private final RemoteImageLoader imageLoader;
	private final Button actionButton;
	private final ExtraClickFrameLayout root;
	private final TextView titleView;
	private final ImageView iconView;
	/**
	 * Set in bind and read by onAttach and onDetach, which dereference it, so calling them before
	 * any bind throws NullPointerException.
	 */
	private FacebookAdItem item;
	private ItemAttachmentHandler tracker;

	// NOTE! This MUST be assigned whenever this holder is bound and
	// nullified when detached
	Runnable clickAction;

	public CustomAdViewHolder(View itemView, RemoteImageLoader imageLoader, ItemAttachmentHandler tracker)
	{
		super(itemView);

		this.imageLoader = imageLoader;
		this.root = (ExtraClickFrameLayout) itemView;
		this.titleView = (TextView) itemView.findViewById(R.id.ad_list_title);
		this.iconView = (ImageView) itemView.findViewById(R.id.ad_card_image);
		this.actionButton = (Button) itemView.findViewById(R.id.ad_card_action);

		IoUtils.styleAsPrimary(actionButton);

		final TextView adChoicesButton = (TextView) itemView.findViewById(R.id.ad_card_choices);
		IoUtils.applyTypeface(adChoicesButton);

		this.tracker = tracker;
	}

	@Override
	public final void bind(BaseItem newItem)
	{
		this.item = (FacebookAdItem) newItem;
		clickAction = item.onClick;

		titleView.setText(item.adResult.title);
		actionButton.setText(item.adResult.callToAction);

		IoUtils.updateButtonStyle(actionButton);
		IoUtils.applyTypeface(actionButton);

		imageLoader.load(item.adResult.imageUrl, iconView);

		// The listener reads clickAction only at click time, so clearing it in onDetach silences
		// clicks without rebinding.
		root.clickListener = new CustomClickListener(this);
	}

	@Override
	public final void onAttach()
	{
		item.adResult.nativeAd.registerViewForInteraction(root);
		tracker.attachItem(item);
	}

	@Override
	public final void onDetach()
	{
		clickAction = null;
		item.adResult.nativeAd.unregisterView();
		tracker.detachItem(item);
	}
}
