package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;

/** Creates {@link BaseItemViewHolder} instances for native ad, custom ad and placeholder view types. */
public final class AdViewHolderFactory implements ItemViewHolderFactory {
    private final RemoteImageLoader options;
    private final ItemAttachmentHandler cardBinder;

    /** Constructs a new ad view holder factory with the given image loader options and card binder. */
    public AdViewHolderFactory(AdRecyclerAdapter adapter, RemoteImageLoader options, ItemStateTracker tracker) {
        this.options = options;
        this.cardBinder = new ItemAttachmentHandler(adapter, tracker);
    }

    /** Creates an {@link BaseItemViewHolder} for the requested view type, or null if the type is not handled here. */
    public final BaseItemViewHolder createViewHolder(ViewGroup parent, int viewType) {
        BaseItemViewHolder holder = null;
        if (viewType == AdBlockItem.TYPE_C) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.pinterest_ads_native_around_picture, parent, false);
            // Ad layouts get the fixed card size from AdSizes. The placeholder card keeps the
            // params it was inflated with.
            view.setLayoutParams(AdSizes.adSizeParams());
            sizeImageViews(view);
            NativeAppInstallAdView adView = (NativeAppInstallAdView) view.findViewById(R.id.pop_ad_layout);
            AppInstallAdBinder binder = new AppInstallAdBinder(adView, this.options);
            holder = new NativeAdViewHolder(view, binder, this.cardBinder);
        } else if (viewType == AdBlockItem.TYPE_A) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.pinterest_ads_content_around_picture, parent, false);
            view.setLayoutParams(AdSizes.adSizeParams());
            sizeImageViews(view);
            // This id must resolve to a NativeContentAdView inside this layout, or the cast
            // throws.
            NativeContentAdView adView = (NativeContentAdView) view.findViewById(2131493026);
            ContentAdBinder binder = new ContentAdBinder(adView, this.options);
            holder = new NativeAdViewHolder(view, binder, this.cardBinder);
        } else if (viewType == FacebookAdItem.TYPE_CACHED_AD) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.photo_discovery_customposting_layout, parent, false);
            view.setLayoutParams(AdSizes.adSizeParams());
            sizeImageViews(view);
            holder = new CustomAdViewHolder(view, this.options, this.cardBinder);
        } else if (viewType == AdRequestItem.TYPE_SECONDARY || viewType == AdRequestItem.TYPE_PRIMARY) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ad_placeholder_card, parent, false);
            holder = new AdPlaceholderViewHolder(view, this.cardBinder);
        }

        return holder;
    }

    /** Sizes the full-image and video view components within the ad layout to the standard ad image dimensions. */
    private static void sizeImageViews(View view) {
        // Every layout passed here must contain both views. If one is missing, findViewById
        // returns null and setLayoutParams throws NullPointerException.
        ImageView imageView = (ImageView) view.findViewById(R.id.pop_ad_image_full);
        ImageView videoView = (ImageView) view.findViewById(R.id.pop_ad_video_full);
        imageView.setLayoutParams(AdSizes.imageLayoutParams());
        videoView.setLayoutParams(AdSizes.imageLayoutParams());
    }
}
