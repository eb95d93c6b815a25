package unnamed;

/**
 * Settings of an RemoteImageLoader memory cache: the share of the heap its bitmaps may take.
 */
public final class SwipeSettings {
    /** The default share, a tenth of the heap. */
    float memoryCacheFraction = 0.1f;

    /**
     * Sets the share of the heap, between 0.01 and 0.8.
     */
    public final void setMemoryCacheFraction(float fraction) {
        if (fraction < 0.01f || fraction > 0.8f) {
            throw new IllegalArgumentException("fraction must be between 0.01 and 0.8");
        }
        memoryCacheFraction = fraction;
    }
}
