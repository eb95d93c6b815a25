/*
 * Shows Facebook native ads as cards in a RecyclerView and keeps a small stock of loaded ads.
 * refillPending starts new NativeAd loads into pendingAds, and AdAdapterLoadListener moves each
 * loaded ad into ads and records an AdLoadTime keyed by the ad id. AdImpressionListener stamps the
 * first impression time. An ad is dropped once it is an hour old, or five minutes after that
 * stamp. This expiry is checked when a card is recycled and when the last RecyclerView detaches.
 * After a failed load, message 1 on handler calls refillPending again.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.facebook.ads.AdListener;
import com.facebook.ads.ImpressionListener;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

final class AdAdapter extends RecyclerView.Adapter {
	/**
	 * 30 minutes in seconds (1800); after an error that leaves no load in flight,
	 * AdAdapterLoadListener waits this long before retrying.
	 */
	static final long ERROR_RETRY_SECONDS = TimeUnit.MINUTES.toSeconds(30);
	/**
	 * An ad whose loadedAt plus this (3,600,000 ms) is at or before the current time is removed.
	 */
	private static final long AD_TTL_MILLIS = TimeUnit.HOURS.toMillis(1);
	/**
	 * Once clickedAt is set, the ad is removed 300,000 ms later; for example, a stamp at 600,000
	 * ms removes it from 900,000 ms on.
	 */
	private static final long AD_MIN_SHOW_MILLIS = TimeUnit.MINUTES.toMillis(5);

	private final RequestQueueImageLoader thumbnailCache;
	/**
	 * Adapter position equals index in this list, so every add or remove must be followed by the
	 * matching notifyItem call.
	 */
	final ArrayList ads = new ArrayList(5);
	/**
	 * Ads whose loadAd call has not yet reported back; the load listener ignores callbacks for ads
	 * not in this set.
	 */
	final HashSet pendingAds = new HashSet(4);
	/**
	 * Ad id to AdLoadTime; removeIfExpired expects an entry for every ad in ads.
	 */
	final HashMap loadTimes = new HashMap(5);
	private final AdListener loadListener = new AdAdapterLoadListener(this);
	private final ImpressionListener impressionListener = new AdImpressionListener(this);
	/**
	 * Bound to the Looper of the constructing thread; message 1 is routed to refillPending by
	 * MessageCallback.
	 */
	final Handler handler = new Handler(new MessageCallback(this));
	/**
	 * Number of RecyclerViews this adapter is attached to; while it is above zero, refillPending
	 * keeps several loads going.
	 */
	private int attachedCount;

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new AdViewHolder(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.ad_card, parent, false));
	}


	@Override
	public final void onViewRecycled(RecyclerView.ViewHolder holder) {
		AdViewHolder adViewHolder = (AdViewHolder) holder;

		if (adViewHolder.ad != null) {
			// Releases the ad's interaction tracking on this view before the holder is reused.
			adViewHolder.ad.unregisterView();
			final NativeAd ad = adViewHolder.ad;
			// Clearing the field makes the next bind register the new ad even if it is the same
			// instance.
			adViewHolder.ad = null;
			// Loading null cancels the icon load still running for the view.
			thumbnailCache.load(null, adViewHolder.icon);
			int index = ads.indexOf(ad);
			if (index != -1) {
				// The check runs later through the handler, and ExpireAdRunnable looks the index
				// up again at that point because ads may change before it runs.
				handler.post(new ExpireAdRunnable(this, ad));
			}
		}
	}


	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		AdViewHolder viewHolder = (AdViewHolder) holder;
		NativeAd ad = (NativeAd) ads.get(position);

		// Binding is skipped when the holder already shows this ad, so registration and the icon
		// load happen once per ad per holder.
		if (viewHolder.ad != ad) {
			if (viewHolder.ad != null) {
				viewHolder.ad.unregisterView();
			}
			viewHolder.ad = ad;

			ad.setImpressionListener(impressionListener);

			ad.registerViewForInteraction(viewHolder.itemView);

			thumbnailCache.load(ad.getAdIcon().getUrl(), viewHolder.icon);
			viewHolder.headline.setText(ad.getAdTitle());
			viewHolder.callToAction.setText(ad.getAdCallToAction().toUpperCase());
		}
	}

	AdAdapter(BaseActivity activity) {
		this.thumbnailCache = new RequestQueueImageLoader(activity,
				activity.getResources().getDimensionPixelSize(R.dimen.fb_sponsor_icon_size));
		// The icon loader is enabled and attached to the activity before the first load starts.
		this.thumbnailCache.enabled = true;
		this.thumbnailCache.attach(activity);

		// attachedCount is still 0 here, so this starts exactly one load.
		refillPending();
	}


	@Override
	public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		attachedCount++;
		refillPending();
	}


	@Override
	public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
		super.onDetachedFromRecyclerView(recyclerView);
		attachedCount--;
		// Expired ads are swept only when no RecyclerView is left attached.
		if (attachedCount == 0) {
			long time = SystemClock.elapsedRealtime();
			int i = 0;
			while (i < ads.size()) {
				// When an ad is removed, the next one shifts into index i, so i only advances past
				// ads that stay.
				if (!removeIfExpired((NativeAd) ads.get(i), i, time)) {
					i++;
				}
			}
		}
	}


	@Override
	public final int getItemCount() {
		return ads.size();
	}

	final void refillPending() {
		// A new refill cancels any pending retry so that two retries are never queued.
		handler.removeMessages(1);
		if (ads.size() >= 5) {
			return;
		}
		// Trace with ads.size() 1, nothing pending and the adapter attached: the loop adds loads
		// until pendingAds holds 3 (1 + 3 = 4). If the adapter is detached, it adds one load, and
		// only when pendingAds is empty. With 4 ads and none pending, it adds one load.
		while (pendingAds.isEmpty()
				|| (attachedCount > 0) && pendingAds.size() + ads.size() < 4) {
			NativeAd ad = new NativeAd(AppServices.getAppContext(),
					AdFilterSettings.isAdFilterEnabled() ? "YOUR_FB_PLACEMENT_ID_FILTERED"
							: "YOUR_FB_PLACEMENT_ID");
			ad.setAdListener(loadListener);
			pendingAds.add(ad);
			ad.loadAd();
		}
	}

	final boolean removeIfExpired(NativeAd ad, int index, long time) {
		AdLoadTime loadTime = (AdLoadTime) loadTimes.get(ad.getId());
		// Expired when loadedAt + 1 h is at or before time, or when clickedAt is set and clickedAt
		// + 5 min is at or before time. Returns true so callers know the index now holds the next
		// ad.
		if (loadTime.loadedAt + AD_TTL_MILLIS <= time
				|| (loadTime.clickedAt >= 0 && loadTime.clickedAt + AD_MIN_SHOW_MILLIS <= time)) {
			ads.remove(index);

			notifyItemRemoved(index);
			ad.destroy();
			return true;
		}
		return false;
	}
}
