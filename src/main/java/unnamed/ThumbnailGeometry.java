package unnamed;

/**
 * Shape of speed dial thumbnails: rounded corners whose radius grows with the thumbnail.
 */
public final class ThumbnailGeometry {
    /** The radius is this fraction of the shorter side; a 144 px thumbnail gets 6 px. */
    private static final float CORNER_FRACTION = 1f / 24f;

    private ThumbnailGeometry() {
    }

    public static float cornerRadius(int width, int height) {
        return Math.min(width, height) * CORNER_FRACTION;
    }
}
