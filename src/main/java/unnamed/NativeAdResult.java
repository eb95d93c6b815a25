package unnamed;

import com.google.android.gms.ads.formats.NativeAd;

/** An {@link AdResult} wrapping a Google native ad, a content or an app install ad. */
public final class NativeAdResult extends AdResult {

    /** The underlying native ad instance. */
    public final NativeAd nativeAd;

    /**
     * The native ad has no id of its own, so the id is the headline followed by the sequence
     * number, as a Facebook ad's id is followed by it.
     */
    public NativeAdResult(String headline, String subtitle, String body, String imageUrl, String callToAction, NativeAd nativeAd, int sequence) {
        super(headline, body, imageUrl, subtitle, headline + String.valueOf(sequence), callToAction);
        this.nativeAd = nativeAd;
    }
}
