/*
 * Maps each ad view type to an inflated layout and its holder. Types A and B get content layouts
 * wrapped with a ContentAdBinder, and C and D get install layouts with an AppInstallAdBinder. The
 * cached and live list types get a CustomAdViewHolder, and the primary and secondary request types
 * share a placeholder holder. All holders share one ItemAttachmentHandler built from the adapter
 * and the state tracker.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;

public final class PrimaryAdViewHolderFactory implements ItemViewHolderFactory
{
	private final RemoteImageLoader imageLoader;
	private final ItemAttachmentHandler tracker;

	public PrimaryAdViewHolderFactory(AdRecyclerAdapter adapter, RemoteImageLoader imageLoader, ItemStateTracker tracker)
	{
		this.imageLoader = imageLoader;
		// One handler per factory, so attach and detach calls from every holder it creates reach
		// the same adapter and tracker.
		this.tracker = new ItemAttachmentHandler(adapter, tracker);
	}

	@Override
	public final BaseItemViewHolder createViewHolder(ViewGroup parent, int viewType)
	{
		// Stays null for any view type not matched below, and that null is what the method
		// returns.
		BaseItemViewHolder viewHolder = null;
		if (viewType == AdBlockItem.TYPE_A)
		{
			// Inflated with attachToRoot false so the view is not added to the parent here; the
			// parent only supplies layout params.
			final View installAdView =
					LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_card_content_a, parent, false);

			viewHolder = createContentHolder(installAdView);
		}
		else if (viewType == AdBlockItem.TYPE_B)
		{
			final View installAdView =
					LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_card_content_b, parent, false);

			viewHolder = createContentHolder(installAdView);
		}
		else if (viewType == AdBlockItem.TYPE_C)
		{
			final View installAdView =
					LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_card_install_c, parent, false);

			viewHolder = createInstallHolder(installAdView);
		}
		else if (viewType == AdBlockItem.TYPE_D)
		{
			final View installAdView =
					LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_card_install_d, parent, false);

			viewHolder = createInstallHolder(installAdView);
		}
		else if (viewType == FacebookAdItem.TYPE_CACHED_AD)
		{
			View listAdView =
					LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_card_list2, parent, false);

			viewHolder = new CustomAdViewHolder(listAdView, imageLoader, tracker);
		}
		else if (viewType == FacebookAdItem.TYPE_LIVE_AD)
		{
			View listAdView =
					LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_card_list, parent, false);

			viewHolder = new CustomAdViewHolder(listAdView, imageLoader, tracker);
		}
		else if (viewType == AdRequestItem.TYPE_PRIMARY ||
				 viewType == AdRequestItem.TYPE_SECONDARY)
		{
			final View placeholderView =
					LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_card_request, parent, false);

			viewHolder = new AdPlaceholderViewHolder(placeholderView, tracker);
		}

		return viewHolder;
	}

	private NativeAdViewHolder createInstallHolder(View view)
	{
		final AdBinder binder =
				new AppInstallAdBinder((NativeAppInstallAdView) view.findViewById(R.id.ad_card), imageLoader);

		return new NativeAdViewHolder(view, binder, tracker);
	}

	private NativeAdViewHolder createContentHolder(View view)
	{
		// Content layouts must hold a NativeContentAdView under id ad_card_content.
		final AdBinder binder =
				new ContentAdBinder((NativeContentAdView) view.findViewById(R.id.ad_card_content), imageLoader);

		return new NativeAdViewHolder(view, binder, tracker);
	}
}
