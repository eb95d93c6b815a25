/*
 * Card holder for native content or app-install ads that hands all per-kind work to an AdBinder.
 * bind passes the item's ad result to the binder and has it fill the title and body. It also fills
 * the button and image when the layout has them, using one listener for every view. onAttach
 * populates the ad view and notifies the tracker; onDetach clears the click action and notifies
 * the tracker again.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import com.opera.android.custom_views.ExtraClickButton;
import com.opera.android.custom_views.ExtraClickImageView;
import com.opera.android.custom_views.ExtraClickTextView;

public final class NativeAdViewHolder extends BaseItemViewHolder
{
	private final AdBinder binder;
	private final ItemAttachmentHandler tracker;
	// Always present in the layout
	private final ExtraClickTextView titleView;
	private final ExtraClickTextView bodyView;
	// May be absent from the layout
	private final ExtraClickImageView iconView;
	private final ExtraClickButton actionButton;

	// NOTE! This MUST be assigned whenever this holder is bound and
	// nullified when detached
	Runnable clickAction;
	/**
	 * Set in bind; onAttach and onDetach pass it to the tracker, so bind must run first.
	 */
	private AdBlockItem item;

	public NativeAdViewHolder(View itemView, AdBinder binder, ItemAttachmentHandler tracker)
	{
		super(itemView);

		this.binder = binder;

		titleView = (ExtraClickTextView) itemView.findViewById(R.id.ad_card_title);
		actionButton = (ExtraClickButton) itemView.findViewById(R.id.ad_card_action);
		iconView = (ExtraClickImageView) itemView.findViewById(R.id.ad_card_image);
		bodyView = (ExtraClickTextView) itemView.findViewById(R.id.ad_card_description);
		this.tracker = tracker;

		if (actionButton != null)
		{
			IoUtils.styleAsPrimary(actionButton);
		}
	}

	@Override
	public final void bind(BaseItem newItem)
	{
		item = (AdBlockItem) newItem;
		// Assigned on every bind and cleared in onDetach, so a click on a detached card runs
		// nothing.
		clickAction = item.onDone;

		// A fresh listener on each bind; it reads clickAction only when clicked.
		final HolderClickListener sharedClickListener = new HolderClickListener(this);

		binder.setItem(item.item);
		binder.bindHeadline(titleView, sharedClickListener);
		binder.bindBody(bodyView, sharedClickListener);

		if (actionButton != null)
		{
			binder.bindButton(actionButton, sharedClickListener);
		}

		if (iconView != null)
		{
			binder.bindImage(iconView, sharedClickListener, item.item.imageUrl);
		}
	}

	@Override
	public final void onAttach()
	{
		// The ad view receives the ad only on attach, after bind has filled and registered its
		// asset views.
		binder.populate();
		tracker.attachItem(item);
	}

	@Override
	public final void onDetach()
	{
		clickAction = null;
		tracker.detachItem(item);
	}

	@Override
	public final void applyMargins(int left, int top, int right, int bottom)
	{
		// Margins go on the inner card layout when the layout has one; otherwise the call does
		// nothing. The cast requires that layout's params to be FrameLayout params.
		View cardLayout = itemView.findViewById(R.id.ad_card_layout);
		if (cardLayout != null)
		{
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cardLayout.getLayoutParams();
			params.setMargins(left, top, right, bottom);
		}
	}
}
