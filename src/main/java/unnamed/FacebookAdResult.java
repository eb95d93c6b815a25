package unnamed;

/** An {@link AdResult} wrapping a Facebook native ad. */
public final class FacebookAdResult extends AdResult {

    /** The underlying native ad instance. */
    public final py nativeAd;

    /**
     * Constructs a new Facebook ad result. The {@code sequence} number is appended to the
     * ad's id, and {@code prefetch} selects which of two ad assets fills the description.
     */
    public FacebookAdResult(py nativeAd, int sequence, boolean prefetch) {
        // The sequence is appended as text, so sequence 12 yields i() followed by "12".
        super(nativeAd.e(), nativeAd.g(), prefetch ? nativeAd.c().a() : nativeAd.d().a(), nativeAd.f(), nativeAd.i() + String.valueOf(sequence), nativeAd.h());

        this.nativeAd = nativeAd;
    }
}
