package unnamed;

import com.facebook.ads.NativeAd;

/** An {@link AdResult} wrapping a Facebook native ad. */
public final class FacebookAdResult extends AdResult {

    /** The underlying native ad instance. */
    public final NativeAd nativeAd;

    /**
     * Constructs a new Facebook ad result. The {@code sequence} number is appended to the
     * ad's id, and {@code prefetch} selects which of two ad assets fills the description.
     */
    public FacebookAdResult(NativeAd nativeAd, int sequence, boolean prefetch) {
        // The sequence is appended as text, so sequence 12 yields getId() followed by "12".
        super(nativeAd.getAdTitle(), nativeAd.getAdBody(), prefetch ? nativeAd.getAdIcon().getUrl() : nativeAd.getAdCoverImage().getUrl(), nativeAd.getAdSubtitle(), nativeAd.getId() + String.valueOf(sequence), nativeAd.getAdCallToAction());

        this.nativeAd = nativeAd;
    }
}
